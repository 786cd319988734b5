/*
 * Holds static shared state, namely the selected image paths, their count and a list-refresh flag,
 * plus two helpers. isToken reacts to return code "2" by showing a toast and opening the given
 * login screen. date2TimeStamp turns a date string into a millisecond string.
 */
package com.movie.bk.bk.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class Utils {
    //选中的图片路径
    public static ArrayList<String> path = new ArrayList<String>();
    //选中的图片数量
    public static int SUM;
    //false 表示影圈列表需要刷新
    public static boolean type = true;

    //returnCode 为 "2" 表示登录已过期
    public static void isToken(Context context, Class<?> login, String returnCode) {
        if ("2".equals(returnCode)) {
            ToastUtils.showToast(context, "登录已过期，请重新登录");
            IntentUtils.startActivity(context, login);
        }
    }

    //日期字符串转为毫秒时间戳
    public static String date2TimeStamp(String date, String format) {
        try {
            // A date that does not match the pattern returns an empty string.
            return String.valueOf(new SimpleDateFormat(format).parse(date).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
