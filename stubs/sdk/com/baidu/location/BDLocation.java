// Stand-in for the Baidu location SDK, which no registry serves: a device, only the members the app
// calls. start() hands each listener the position set by the system properties location.lat,
// location.lng and location.city, and nothing when none is set.
package com.baidu.location;

public class BDLocation {
    private final double latitude, longitude;
    private final String city;

    public BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
