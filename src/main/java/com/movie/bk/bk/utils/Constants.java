/*
 * Holds the app ID and partner ID as shared static string constants.
 */
package com.movie.bk.bk.utils;

public class Constants {
    // APP_ID 替换为你的应用从官方网站申请到的合法appID
    public static final String APP_ID = "YOUR_APP_ID";

    // 商户号，填写商户对应参数
    public static final String partnerId = "YOUR_PARTNER_ID";

}
