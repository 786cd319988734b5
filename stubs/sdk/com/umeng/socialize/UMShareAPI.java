// Stand-in for the UMeng share SDK, which no registry serves: only the members the app calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** the platform apps hand nothing back here: shares end in ShareAction.share() */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
