/*
 * Shows the name (SSID) of the currently connected Wi-Fi network in a toast when the screen opens.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.ToastUtils;

/**
 * Title:  上班打卡
 */

public class PunchCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punchcard);
        WifiManager manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        // Read once from the current connection info in onCreate; it is not refreshed afterwards.
        String wifiname = info.getSSID();
        ToastUtils.showToast(this,wifiname);
    }


}
