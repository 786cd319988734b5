// Stand-in for the UMeng share SDK, which no registry serves: only the members the app calls.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    /** the key pairs the app registered, by platform */
    public static final Map<String, String[]> keys = new HashMap<String, String[]>();

    public static void setWeixin(String id, String secret) {
        keys.put("WEIXIN", new String[]{id, secret});
    }

    public static void setQQZone(String id, String key) {
        keys.put("QQ", new String[]{id, key});
    }

    public static void setSinaWeibo(String key, String secret) {
        keys.put("SINA", new String[]{key, secret});
    }
}
