// Stand-in for the WeChat SDK, which no registry serves: only the members the app calls. No WeChat
// is on this device; as a payment service it answers unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return appId != null;
            }

            /** a payment result that WeChat hands over: it was not paid, the user left it */
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null) {
                    return false;
                }
                handler.onResp(new BaseResp(BaseResp.TYPE_PAY, BaseResp.ERR_USER_CANCEL));
                return true;
            }
        };
    }
}
