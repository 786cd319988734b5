// Stand-in for the WeChat SDK, which no registry serves: only the members the app calls. No WeChat
// is on this device; as a payment service it answers unpaid.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public static final int TYPE_PAY = 5;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
    private final int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }
}
