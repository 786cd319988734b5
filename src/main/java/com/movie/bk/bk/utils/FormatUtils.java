/*
 * Small static formatters: seconds to a mm:ss clock string, forgiving string-to-double parsing
 * that logs and returns 0 on failure, and one-decimal rendering of floats.
 */
package com.movie.bk.bk.utils;

import java.text.DecimalFormat;

/**
 * Description:时间及数字格式化工具类
 *
 */
public class FormatUtils {
    /**
     * 125 gives "02:05". Minutes above 99 print in full, so 6000 gives "100:00".
     */
    public static String timeFormat(int time){
        int munite = time/60;
        int second = time%60;
        return zero(munite)+":"+zero(second);
    }
    private static String zero(int i){
        return i>9?""+i:"0"+i;
    }

    /**
     * string转换成double类型
     *
     * @param TAG
     * @param str
     * @return double
     * @Title: parsDouble<BR>
     */
    public static double parsDouble(String TAG, String str) {
        // Null or non-numeric input is logged under TAG and gives 0.
        double i = 0;
        try {
            try {
                i = Double.parseDouble(str);
            } catch (Exception e) {
                LogUtils.e(TAG, "-------------数字转换异常---检查MainAdapter.parsInt()");
            }
        } catch (Throwable e) {
        }

        return i;
    }
    /**
     * 保留一位小数
     */
    public static String behindOne(float r){
        // Always shows one decimal, so 3f gives "3.0".
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(r);
    }

}
