/*
 * Formats millisecond timestamps with fixed date and time patterns, building a fresh
 * SimpleDateFormat in the default locale and time zone on each call. getJintianMingtianHoutian
 * compares calendar days to pick a today, tomorrow or day-after label, and otherwise uses
 * getWeek's weekday name. addDateMinut parses an HH:mm string and adds a number of minutes to it.
 */
package com.movie.bk.bk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间戳（毫秒）格式化
 */
public class TimesStampUtil {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7)
     * maps to index 6.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    //日期 2016-08-01
    public static String getTime(long time) {
        return format(time, "yyyy-MM-dd");
    }

    //2016-08-01 12:30
    public static String getTime2(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    //2016.08.01
    public static String getTime4(long time) {
        return format(time, "yyyy.MM.dd");
    }

    //2016-08-01 12:30:00
    public static String getTime5(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    //08月01日
    public static String getTime6(long time) {
        return format(time, "MM月dd日");
    }

    //12:30
    public static String getTime7(long time) {
        return format(time, "HH:mm");
    }

    //08-01 12:30
    public static String getTime8(long time) {
        return format(time, "MM-dd HH:mm");
    }

    public static String getWeek(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    //今天 08-01、明天 08-02、后天 08-03，其余为星期
    public static String getJintianMingtianHoutian(long time) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Both calendars are truncated to midnight, so the difference is a whole number of days,
        // and rounding absorbs a 23- or 25-hour day at a daylight-saving change. Example: from
        // today's midnight to an evening time tomorrow gives 1, which is labelled 明天. A past date
        // gives a negative count and falls through to the weekday.
        long days = Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
        String label = days == 0 ? "今天" : days == 1 ? "明天" : days == 2 ? "后天" : getWeek(time);
        return label + " " + format(time, "MM-dd");
    }

    //开场时间 HH:mm 加上片长（分钟），得到散场时间
    public static String addDateMinut(String showTime, int minute) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date start = sdf.parse(showTime);
            // The parsed time falls on the epoch date and only HH:mm is formatted, so the result
            // wraps past midnight: 23:30 plus 90 minutes gives 01:00. If parsing fails, the input
            // string is returned unchanged.
            return sdf.format(new Date(start.getTime() + minute * 60 * 1000L));
        } catch (ParseException e) {
            e.printStackTrace();
            return showTime;
        }
    }
}
