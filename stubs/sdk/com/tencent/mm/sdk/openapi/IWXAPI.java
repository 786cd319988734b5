// Stand-in for the WeChat SDK, which no registry serves: only the members the app calls. No WeChat
// is on this device; as a payment service it answers unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
