/*
 * Location callback that stores the coordinates in GlobalData and finds the reported city in
 * GlobalData.allCity by name. It keeps the first match as locationCity, then stops the app's
 * location client.
 */
package com.movie.bk.bk.inter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.movie.bk.bk.models.City;
import com.movie.bk.bk.myapp.MyApp;
import com.movie.bk.bk.utils.GlobalData;

/**
 * 定位回调：保存经纬度和定位到的城市
 */
public class MyLocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        // Saved before the city lookup, so coordinates are stored even when no city matches.
        GlobalData.weidu = location.getLatitude();
        GlobalData.jingdu = location.getLongitude();
        String name = trimShi(location.getCity());
        // If either name or the city list is missing, locationCity keeps its old value; for
        // example, "北京市" and "北京" both reduce to "北京" and match.
        if (name != null && GlobalData.allCity != null) {
            for (City city : GlobalData.allCity) {
                if (name.equals(trimShi(city.getNAME()))) {
                    GlobalData.locationCity = city;
                    break;
                }
            }
        }
        if (MyApp.mLocationClient != null) {
            MyApp.mLocationClient.stop();
        }
    }

    //城市名称有的带“市”有的不带
    private static String trimShi(String name) {
        if (name == null) {
            return null;
        }
        name = name.trim();
        // Surrounding spaces are trimmed first and only one trailing 市 is removed, so " 上海市 "
        // becomes "上海".
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }
}
