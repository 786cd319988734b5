// Stand-in for the Baidu location SDK, which no registry serves: a device, only the members the app
// calls. start() hands each listener the position set by the system properties location.lat,
// location.lng and location.city, and nothing when none is set.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        String lat = System.getProperty("location.lat"), lng = System.getProperty("location.lng");
        if (lat == null || lng == null) {
            return;
        }
        BDLocation fix = new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng),
                System.getProperty("location.city"));
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }

    public void stop() {
    }
}
