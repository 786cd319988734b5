// Stand-in for the UMeng share SDK, which no registry serves: only the members the app calls.
// WeChat hands a share's outcome to this screen; with no WeChat here, it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
