/*
 * Constant request parameter names and fixed values sent to the server: client type, version,
 * login-type codes, user fields and paging. Keys use a dotted object.field form such as
 * user.loginName, so each must match the name the server expects exactly.
 */
package com.movie.bk.bk.utils;

/**
 * Description: 请求服务端参数名称
 *
 */
public class HttpParams {
    public static final String VERSION="1.0";
    public static final String CLIENTTYPE="安卓";
    public static final String LOGINTYPE_1="1";
    public static final String LOGINTYPE_2="2";

    //版本信息参数
    public static final String PARA_CLIENTTYPE = "para.clientType";
    public static final String PARA_VERSION = "para.version";
    public static final String PARA_CODE = "para.code";
    public static final String PARA_LOGINTYPE = "para.loginType";
    public static final String PARA_SIZE = "para.size";

    //用户信息参数
    public static final String USER_ID="user.id";
    public static final String USER_LOGINNAME = "user.loginName";
    public static final String USER_PASSWORD = "user.password";
    public static final String USER_MOBILE = "user.mobile";
    public static final String USER_TAGS = "user.tags";
    public static final String USER_OLDPASSWORD = "user.oldPassword";
    public static final String USER_NEWPASSWORD = "user.newPassword";
    public static final String USER_TOKEN = "user.token";

    // 分页参数
    public static final String PAGE_CURRENTPAGENO="page.currentPageNo";
}
