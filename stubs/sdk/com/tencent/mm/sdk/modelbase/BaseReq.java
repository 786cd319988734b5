// Stand-in for the WeChat SDK, which no registry serves: only the members the app calls. No WeChat
// is on this device; as a payment service it answers unpaid.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
    public int getType() {
        return 0;
    }
}
