// Stand-in for the Baidu location SDK, which no registry serves: a device, only the members the app
// calls. start() hands each listener the position set by the system properties location.lat,
// location.lng and location.city, and nothing when none is set.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
