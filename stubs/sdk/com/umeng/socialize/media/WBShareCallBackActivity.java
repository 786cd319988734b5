// Stand-in for the UMeng share SDK, which no registry serves: only the members the app calls.
// Weibo hands a share's outcome to this screen; with no Weibo here, it just closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
