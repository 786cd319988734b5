/*
 * Static helpers that convert between Date, Calendar and text, shift dates by calendar fields,
 * measure the gap between two instants, and build small display strings such as weekday names and
 * HTML option lists. Most methods start from Calendar.getInstance(), so results follow the JVM's
 * default time zone and locale. Each call builds its own SimpleDateFormat, so no formatter is
 * shared between calls. Several helpers chain together: the string-based month and day lookups
 * parse through formateDateToString(String), and the week helpers build on getWeek and
 * getValidity. Many of the parsers print a failure and hand back null or an empty string instead
 * of throwing.
 */
package com.movie.bk.bk.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;

/**
 * 该类用于时间的转化
 */
public class DateUtil {
	/**
	 * Default pattern for formatDateToString when no pattern is given. It yields ten characters,
	 * and several parsers below use that length to tell a date from a date-time.
	 */
	public final static String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * 时间计算处理
	 *
	 * @param date
	 *            时间(日期格式型)
	 * @param amount
	 *            增加数量(天、小时、分钟、秒)
	 * @param dateType
	 *            类型:天、小时、分钟、秒
	 * @return
	 */
	public static Date dateTimeCounter(Date date, String dateType,
                                       int amount){
		// Each branch writes the field back with set instead of add, and the lenient Calendar
		// normalizes the out-of-range result. For example, day 31 of a 31-day month plus one "day"
		// becomes day 1 of the next month.
		Calendar cl = Calendar.getInstance();
		cl.setTime(date);

		// dateType is matched case-sensitively and must be non-null. An unrecognized value returns
		// the date unchanged.
		if (dateType.equals("day")) {
			cl.set(Calendar.DATE, (cl.get(Calendar.DATE) + amount));

		} else if (dateType.equals("hour")) {
			cl.set(Calendar.HOUR_OF_DAY, cl.get(Calendar.HOUR_OF_DAY) + amount);

		} else if (dateType.equals("min")) {
			cl.set(Calendar.MINUTE, cl.get(Calendar.MINUTE) + amount);
		} else if (dateType.equals("sec")) {
			cl.set(Calendar.SECOND, cl.get(Calendar.SECOND) + amount);
		} else if (dateType.equals("month")) {
			// Because set is used, the day is not clamped. Day 31 of January plus one "month" asks
			// for February 31, which rolls into early March.
			cl.set(Calendar.MONTH, cl.get(Calendar.MONTH) + amount);
		} else if (dateType.equals("week")) {
			cl.set(Calendar.WEEK_OF_YEAR, cl.get(Calendar.WEEK_OF_YEAR) + amount);
		} else if (dateType.equals("year")) {
			cl.set(Calendar.YEAR, cl.get(Calendar.YEAR) + amount);
		}

		// getTime turns the pending field values into an instant, applying the normalization
		// described above.
		return cl.getTime();
	}

	/***************************************************************************
	 * 获取当前年份
	 *
	 * @return 当前年份
	 */
	public static int getCurrentYear() {
		Calendar cl = Calendar.getInstance();
		Date date = new Date();
		cl.setTime(date);

		return cl.get(Calendar.YEAR);
	}

	/***************************************************************************
	 * 获取当前月份
	 *
	 * @return 当前月份
	 */
	public static int getCurrentMonth() {
		Calendar cl = Calendar.getInstance();
		Date date = new Date();
		cl.setTime(date);

		// Calendar months are zero-based, so one is added: January gives 1 and December gives 12.
		return cl.get(Calendar.MONTH) + 1;
	}

	/***************************************************************************
	 * 获取当前日
	 *
	 * @return 当前日
	 */
	public static int getCurrentDay() {
		Calendar cl = Calendar.getInstance();
		Date date = new Date();
		cl.setTime(date);

		return cl.get(Calendar.DATE);
	}

	/**
	 * Returns the day of month, 1 to 31, of the given date in the default time zone.
	 */
	public static int getDay(Date date) {
		Calendar cl = Calendar.getInstance();
		cl.setTime(date);
		return cl.get(Calendar.DATE);

	}

	/***************************************************************************
	 * 获取当前小时
	 *
	 * @return 当前小时
	 */
	public static int getCurrentHour() {
		Calendar cl = Calendar.getInstance();
		Date date = new Date();
		cl.setTime(date);

		// HOUR_OF_DAY is the 24-hour clock, 0 to 23.
		return cl.get(Calendar.HOUR_OF_DAY);

	}

	/***************************************************************************
	 * 获取当前分钟
	 *
	 * @return 当前分钟
	 */
	public static int getCurrentMinute() {
		Calendar cl = Calendar.getInstance();
		Date date = new Date();
		cl.setTime(date);

		return cl.get(Calendar.MINUTE);
	}

	/**
	 * 时间转成字符串
	 *
	 * @param date
	 *            日期
	 * @param format
	 *            格式
	 * @return 返回字符型日期
	 */
	public static String formatDateToString(Date date, String format) {

		// A null date gives an empty string instead of an exception.
		if (date == null) {
			return "";
		}

		// A null or empty format falls back to DATE_FORMAT, giving a ten-character yyyy-MM-dd
		// string.
		if (format == null || format.equals("")) {
			format = DATE_FORMAT;
		}
		SimpleDateFormat formatDate = new SimpleDateFormat(format);

		return formatDate.format(date);

	}

	/**
	 * 通过字符型输入时间并转化
	 *
	 * @param source
	 *            输入的字符型的时间
	 * @return 返回 日期类型的结果
	 */
	public static Date formateDateToString(String source) {
		Date d = null;

		// Null or empty input returns null without any parsing.
		if (source != null && !source.equals("")) {
			source = source.trim();
			try {
				// Input of ten characters or fewer is treated as a bare date and padded with
				// midnight. Longer input must already match the full yyyy-MM-dd HH:mm:ss pattern.
				if (source.length() <= 10) {
					source = source + " 00:00:00";
				}
				SimpleDateFormat formatDate = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// On a parse failure the stack trace is printed and null is returned.
				d = formatDate.parse(source);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return d;
	}

	/**
	 * Parses on a calendar fixed at a +8 hour offset instead of the default zone. The pattern is
	 * chosen by length: more than ten characters means a date-time. source must be non-null
	 * because length() is called before any check.
	 */
	public static Date formateDateToStrinMongoDB(String source) {
		SimpleDateFormat dFormat = null;
		if (source.length() > 10) {
			dFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		} else {
			dFormat = new SimpleDateFormat("yyyy-MM-dd");
		}
		// 8 * 60 * 60 * 1000 = 28,800,000 ms, so a bare date parses to 16:00 UTC of the previous
		// day.
		dFormat.setCalendar(new GregorianCalendar(new SimpleTimeZone(8 * 60 * 60 * 1000, "GMT")));
		Date d = null;
		try {
			d = dFormat.parse(source);
		} catch (ParseException e) {

			e.printStackTrace();
		}

		return d;

	}

	/**
	 * Formats the Date with format in the default zone, then reparses that text as +8 wall-clock
	 * time, dropping anything finer than the pattern. A null date formats to an empty string,
	 * whose parse fails, so null comes back.
	 */
	public static Date formateDateToStrinMongoDB(Date mea, String format) {
		SimpleDateFormat dFormat = null;
		String tDate = formatDateToString(mea, format);
		if (tDate.length() > 10) {
			dFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		} else {
			dFormat = new SimpleDateFormat("yyyy-MM-dd");
		}
		dFormat.setCalendar(new GregorianCalendar(new SimpleTimeZone(8 * 60 * 60 * 1000, "GMT")));
		Date d = null;
		try {
			d = dFormat.parse(tDate);
		} catch (ParseException e) {

			e.printStackTrace();
		}

		return d;

	}

	/**
	 * Expects text like yyyy-MM-ddTHH:mm:ss followed by a Z. The T and the Z are matched as
	 * literal characters, not read as a zone.
	 */
	public static Date formateMongoDBToDate(String source) {
		SimpleDateFormat dFormat = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss'Z'");
		dFormat.setCalendar(new GregorianCalendar(new SimpleTimeZone(8, "GMT")));
		Date d = null;
		try {
			d = dFormat.parse(source);
		} catch (ParseException e) {

			e.printStackTrace();
		}

		return d;

	}

	/**
	 * 判断字符串是否是日期
	 *
	 * @param sourceDate
	 * @return boolean
	 */
	public static boolean isDate(String sourceDate) {
		// Null input, or input that fails the strict parse, gives false.
		boolean returnValue = false;
		if (sourceDate != null) {

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

			try {
				dateFormat.setLenient(false); // 此句一定要有，否则就算是错误的日期，转换过来也会通过。
				// With leniency off, an impossible day such as the 30th of February throws, so
				// false is returned.
				dateFormat.parse(sourceDate);
				returnValue = true;
			} catch (Exception ex) {
				returnValue = false;
			}
		}
		return returnValue;
	}

	/**
	 * 通过字符型输入时间并转化
	 *
	 * @param source
	 *            输入的字符型的时间
	 * @param format
	 *            格式
	 * @return 返回 日期类型的结果
	 */
	public static Date formateDateToString(String source, String format) {
		Date d = null;

		if (source != null && !source.equals("")) {
			try {
				// Input of ten characters or fewer gets " 00:00:00" appended first, so format must
				// accept that suffix. Unlike the one-argument overload, the input is not trimmed.
				if (source.length() <= 10) {
					source = source + " 00:00:00";
				}
				// A null or invalid pattern throws inside the try. The exception is printed and
				// null is returned.
				SimpleDateFormat formatDate = new SimpleDateFormat(format);
				d = formatDate.parse(source);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return d;
	}

	/**
	 * 比较两个日期
	 *
	 * @param date1
	 *            日期1
	 * @param date2
	 *            日期二
	 * @return 结果，如果大，返回1，如果相等，则返回0，如果小，则返回-1
	 */
	public static int compareDate(Date date1, Date date2) {
		// The sign of the millisecond difference decides the result, so 1000 ms against 500 ms
		// gives 500 and returns 1. Both dates must be non-null.
		long chazhi = date1.getTime() - date2.getTime();
		if (chazhi > 0) {
			return 1;
		} else if (chazhi == 0) {
			return 0;
		} else {
			return -1;
		}

	}

	/**
	 * @param dateStr
	 *            日期字符串
	 * @return
	 */
	public static int getMonthFromDateStr(String dateStr) {
		// Parsing goes through formateDateToString(String). If that yields null, setTime throws,
		// so unparseable input raises an exception here.
		Date dateTemp = formateDateToString(dateStr);
		Calendar cl = Calendar.getInstance();
		cl.setTime(dateTemp);
		return cl.get(Calendar.MONTH) + 1;
	}

	/**
	 * 根据字符串日期获取日期
	 *
	 * @param dateStr
	 *            日期字符串
	 * @return
	 */
	public static int getDayFromDateStr(String dateStr) {
		Date dateTemp = formateDateToString(dateStr);
		Calendar cl = Calendar.getInstance();
		cl.setTime(dateTemp);
		return cl.get(Calendar.DATE);
	}

	/**
	 * 根据字符串日期 获取上一天的日期
	 *
	 * @param dateStr
	 *            日期字符串
	 * @return
	 */
	public static Date getLastDay(String dateStr) {
		// Null, empty or shorter-than-ten input returns null before parsing. Only a full
		// yyyy-MM-dd date or a longer date-time gets through.
		if (dateStr == null || dateStr.equals("") || dateStr.length() < 10) {
			return null;
		}
		Date dateTemp = formateDateToString(dateStr);
		Calendar cl = Calendar.getInstance();
		cl.setTime(dateTemp);
		// Lowering DATE by one lets the lenient calendar roll back across months and years, so the
		// 1st of a month becomes the last day of the previous month.
		cl.set(Calendar.DATE, cl.get(Calendar.DATE) - 1);
		return cl.getTime();
	}

	public static Date getLastDay(Date date) {
		if (date == null) {
			return null;
		}
		Calendar cl = Calendar.getInstance();
		cl.setTime(date);
		cl.set(Calendar.DATE, cl.get(Calendar.DATE) - 1);
		return cl.getTime();
	}

	/**
	 * Moves the date by day days and keeps the time of day. Negative values move back, and day 30
	 * of a 31-day month plus 3 lands on day 2 of the next month.
	 */
	public static Date getValidity(Date date, int day) {
		if (date == null) {
			return null;
		}
		Calendar cl = Calendar.getInstance();
		cl.setTime(date);
		cl.set(Calendar.DATE, cl.get(Calendar.DATE) + day);
		return cl.getTime();
	}

	/***************************************************************************
	 * 取得两个日期之间的天数差
	 *
	 * @param bdate
	 *            起始日期
	 * @param mdate
	 *            结束日期
	 * @return 天的间隔,如果传入的日期为空,则返回0
	 */
	public static int getTwodateDiff(Calendar bdate, Calendar mdate) {
		// Counts inclusively: whole days between the two instants, truncated toward zero, plus
		// one. Equal instants give 1, and two midnights 48 hours apart give 172,800,000 /
		// 86,400,000 = 2, plus 1 = 3.
		if (bdate == null || mdate == null) {
			return 0;
		} else {
			long diffMillis = mdate.getTimeInMillis()
					- bdate.getTimeInMillis();
			final long millisPerDay = 1000 * 60 * 60 * 24;

			Long diff = new Long(diffMillis / millisPerDay);
			return diff.intValue() + 1;
		}
	}

	// 获取相差天数
	public static int daysBetween(Date smdate, Date bdate)
			throws ParseException {
		// Both dates are formatted to yyyy-MM-dd and reparsed, which drops the time of day, so
		// 23:59 on one day to 00:01 on the next counts as 1. Unlike getTwodateDiff this is not
		// inclusive, and a later smdate gives a negative result.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		smdate = sdf.parse(sdf.format(smdate));
		bdate = sdf.parse(sdf.format(bdate));
		Calendar cal = Calendar.getInstance();
		cal.setTime(smdate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(bdate);
		long time2 = cal.getTimeInMillis();
		// The divisor 1000 * 3600 * 24 = 86,400,000 is computed in int, which still fits.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		// A day count outside the int range makes parseInt throw NumberFormatException.
		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * Returns the gap in whole seconds, truncated toward zero: 90 minutes gives 5400. A null on
	 * either side gives 0.
	 */
	public static int getTwodateDiffH(Date bdate, Date mdate) {
		if (bdate == null || mdate == null) {
			return 0;
		} else {
			long diffMillis = mdate.getTime() - bdate.getTime();

			return (int) (diffMillis / 1000);
		}
	}

	/**
	 * 时间相减
	 *
	 * @param startTime
	 * @param endTime
	 * @param dateType
	 * @param dateFormat
	 * @return
	 */
	public static Object[] dateDiff(String startTime, String endTime,
			String dateFormat, String dateType) {
		// Millisecond sizes of a day, hour, minute and second. Each product fits in int before it
		// is widened to long.
		final long nd = 1000 * 24 * 60 * 60;
		final long nh = 60 * 60 * 1000;
		final long nm = 1000 * 60;
		final long ns = 1000;

		long diff = 0;
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		Long diffValue = 0L;
		String diffString = "";
		// 获得两个时间的毫秒时间差异

		SimpleDateFormat sd = new SimpleDateFormat(dateFormat);

		try {
			// Both strings must match dateFormat. On a parse failure diff stays 0 and every output
			// is zero. Worked example: a gap of 1 day 2 h 30 min 15 s is 95,415,000 ms, which
			// gives day 1 and hour 2 + 24 = 26.
			diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
			// 计算差多少天
			day = diff / nd;
			// 计算差多少小时
			hour = diff % nd / nh + day * 24;

			min = diff % nd % nh / nm + day * 24 * 60;

			// sec holds only the seconds inside the last minute, 0 to 59: 15 in the example.
			sec = diff % nd % nh % nm / ns;

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// dateType picks the returned pair. "day" gives whole days and a day-and-hour string,
		// which is 1 and "1天2时" in the example. Any unknown type leaves 0 and an empty string.
		if (dateType.equals("day")) {
			diffValue = day;
			diffString = day + "天" + (diff % nd / nh) + "时";

		}
		// "hour" returns total whole hours, 26 in the example. Its string uses only the hours and
		// minutes inside the last day: "2小时30分钟".
		if (dateType.equals("hour")) {
			diffValue = hour;
			diffString = (hour - day * 24) + "小时" + (diff % nd % nh / nm)
					+ "分钟";
		}
		// For "min", the string holds the minute within the hour and the second, so "30:15" in the
		// example.
		if (dateType.equals("min")) {
			diffValue = min;
			diffString = (min - day * 24 * 60) + ":" + sec;
		}
		// "sec" returns every whole second, 95415 in the example, both as the value and as
		// "95415秒".
		if (dateType.equals("sec")) {
			diffValue = (diff / 1000);
			diffString = (diff / 1000) + "秒";
		}

		// "all" returns whole days as the value, with the full breakdown "1天2时30分钟15秒" in the
		// example.
		if (dateType.equals("all")) {
			diffValue = day;
			diffString = day + "天" + (diff % nd / nh) + "时"
					+ (diff % nd % nh / nm) + "分钟" + sec + "秒";
		}

		// Element 0 is a Long and element 1 is a String, so callers must cast.
		Object[] result = new Object[2];
		result[0] = diffValue;
		result[1] = diffString;
		return result;
	}

	/**
	 * 时间相减
	 *
	 * @param startTime
	 * @param endTime
	 * @param dateType
	 * @return
	 */
	public static Object[] dateDiff(Date startTime, Date endTime,
									String dateType) {
		// Same breakdown as the string overload, but read straight from Date objects. A null date
		// throws inside the try, which is caught and printed, so all values stay zero.
		final long nd = 1000 * 24 * 60 * 60;
		final long nh = 60 * 60 * 1000;
		final long nm = 1000 * 60;
		final long ns = 1000;
		long diff = 0;

		long day = 0;

		long hour = 0;

		long min = 0;

		long sec = 0;
		Long diffValue = 0L;
		String diffString = "";
		try {
			diff = endTime.getTime() - startTime.getTime();// 获得两个时间的毫秒时间差异

			// 计算差多少天
			day = diff / nd;
			// 计算差多少小时
			hour = diff % nd / nh + day * 24;

			min = diff % nd % nh / nm + day * 24 * 60;

			sec = diff % nd % nh % nm / ns;

		} catch (Exception e) {
			e.printStackTrace();
		}

		// dateType must be non-null, since equals is called on it outside the try.
		if (dateType.equals("day")) {
			diffValue = day;
			diffString = day + "天" + (diff % nd / nh) + "时";
		}
		if (dateType.equals("hour")) {
			diffValue = hour;
			diffString = (hour - day * 24) + "小时" + (diff % nd % nh / nm) + "分钟";
		}
		if (dateType.equals("min")) {
			diffValue = min;
			diffString = (min - day * 24 * 60) + ":" + sec;
		}
		if (dateType.equals("sec")) {
			diffValue = (diff / 1000);
			diffString = (diff / 1000) + "秒";
		}

		if (dateType.equals("all")) {
			diffValue = day;
			diffString = day + "天" + (diff % nd / nh) + "时"
					+ (diff % nd % nh / nm) + "分钟" + sec + "秒";
		}

		Object[] result = new Object[2];
		result[0] = diffValue;
		result[1] = diffString;
		return result;
	}

	/**
	 * 获取日期对象的月份中的最大天数
	 *
	 * @param dateStr
	 * @return
	 */
	public static int getDayMaxFromDateStr(String dateStr) {
		// Returns how many days the parsed date's month has, so any date in February of a leap
		// year gives 29. Unparseable input makes setTime throw.
		Date dateTemp = formateDateToString(dateStr);
		Calendar cl = Calendar.getInstance();
		cl.setTime(dateTemp);
		return cl.getActualMaximum(Calendar.DATE);

	}

	/**
	 * 字符日期格式保持时间标准
	 *
	 * @param date
	 *            日期对象
	 * @param formatStr
	 *            日期字符格式
	 * @return
	 */
	public static Date formateDateByPattern(Date date, String formatStr) {

		// Formats with formatStr, then reparses with the one-argument parser, which accepts only
		// yyyy-MM-dd or yyyy-MM-dd HH:mm:ss text. With yyyy-MM-dd this truncates the date to local
		// midnight; other patterns usually give null.
		return formateDateToString(formatDateToString(date, formatStr));
	}

	/**
	 * 自动生成小时选择
	 *
	 * @param selected
	 *            如果传入选中值则是状态为选中
	 * @return
	 */
	public static String generateHourOptions(Integer selected) {
		// A null selection defaults to the current hour. A value outside 0 to 23 marks no option
		// as selected.
		if (selected == null) {
			selected = getCurrentHour();
		}
		StringBuffer hours = new StringBuffer();
		// Emits 24 options with values 0 to 23. For example, selected 2 produces <option value='2'
		// selected>2</option> among plain ones.
		for (int i = 0; i < 24; i++) {
			if (selected != null && i == selected.intValue()) {
				hours.append("<option value='").append(i)
						.append("' selected>").append(i).append("</option>");
			} else {
				hours.append("<option value='").append(i).append("'>")
						.append(i).append("</option>");
			}
		}
		return hours.toString();
	}

	/**
	 * 自动生成分钟选择
	 *
	 * @param selected
	 *            如果传入选中值则是状态为选中
	 * @return
	 */
	public static String generateMinOptions(Integer selected) {
		// Works the same way as the hour list, but with 60 options for minutes 0 to 59, defaulting
		// to the current minute.
		if (selected == null) {
			selected = getCurrentMinute();
		}
		StringBuffer mins = new StringBuffer();
		for (int j = 0; j < 60; j++) {
			if (selected != null && j == selected.intValue()) {
				mins.append("<option value='").append(j)
						.append("' selected>").append(j).append("</option>");
			} else {
				mins.append("<option value='").append(j).append("'>").append(j)
						.append("</option>");
			}
		}

		return mins.toString();
	}

	public static String getDayOfWeek(Date date) {
		String week = "";
		Calendar cl = Calendar.getInstance();
		cl.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting one maps it to 0 to 6 for
		// the English names.
		int wk = cl.get(Calendar.DAY_OF_WEEK) - 1;
		if (wk == 0) {
			week = "Sunday";
		} else if (wk == 1) {
			week = "Monday";
		} else if (wk == 2) {
			week = "Tuesday";
		} else if (wk == 3) {
			week = "Wednesday";
		} else if (wk == 4) {
			week = "Thursday";
		} else if (wk == 5) {
			week = "Friday";
		} else if (wk == 6) {
			week = "Saturday";
		}

		return week;
	}

	public static String getDayOfWeekCn(Date date) {
		final String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四",
				"星期五", "星期六" };
		int week_index = 0;
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		// DAY_OF_WEEK - 1 indexes the seven names, Sunday first.
		week_index = gc.get(Calendar.DAY_OF_WEEK);
		return new String(weeks[week_index - 1]);
	}
	public static String getDayOfWeekCn(Date date,String re) {
		// Each name is re followed by the weekday character, Sunday's being 日.
		final String[] weeks = { re+"日", re+"一", re+"二", re+"三", re+"四",
				re+"五", re+"六" };
		int week_index = 0;
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		week_index = gc.get(Calendar.DAY_OF_WEEK);
		return new String(weeks[week_index - 1]);
	}

	public static int getWeek(Date date){
		Calendar cl = Calendar.getInstance();
		cl.setTime(date);
		// Gives 0 for Sunday through 6 for Saturday.
		int wk = cl.get(Calendar.DAY_OF_WEEK) - 1;
		return wk;
	}
	public static Date thisFriday(){
		int thisWeek=getWeek(new Date());
		// Adds 5 minus the weekday to now and keeps the time of day. Wednesday (3) gives +2,
		// Saturday (6) gives -1 (the Friday just past), and Sunday (0) gives +5.
		return getValidity(new Date(),5-thisWeek);

	}

	public static Date nextMonday(){
		// Three days after thisFriday, at the same time of day.
		return getValidity(thisFriday(),3);
	}
	public static Date nextFriday(){
		return getValidity(thisFriday(),7);
	}

	/**
	 * 获取本月的第一天
	 * @return
	 */
	public static String getFirstDayByMonth(){
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// Keeps today's month and sets the day to 1, so any day of a month gives that month's
		// first day.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return formatDateToString(cal.getTime(),"yyyy-MM-dd");
	}
	/**
	 * 获取本月的最后一天
	 * @return
	 */
	public static String getEndDayByMonth(){
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// getActualMaximum reads the current month's length, so February in a leap year ends on
		// day 29.
		cal.set(Calendar.DAY_OF_MONTH,cal.getActualMaximum(Calendar.DATE));
		return formatDateToString(cal.getTime(),"yyyy-MM-dd");

	}
	public static String getDateLastMonth(){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar=Calendar.getInstance();
		// Adds one day and then subtracts one month, both via add, which clamps. On the 15th this
		// gives the 16th of the previous month. On the last day of a 31-day month, the added day
		// crosses into the next month, so the result is the 1st of the starting month.
		calendar.add(calendar.DATE,1);
		calendar.add(calendar.MONTH, -1);
		String m=sdf.format(calendar.getTime());
		return m;

	}

	  /**
	    * 计算一段时间内的周末总数
	    * @param beginDate
	    * @param endDate
	    * @return int
	    */
	    public static int getCountWeekend(Calendar beginDate, Calendar endDate) {
	        // Walks forward from beginDate for the inclusive day count from getTwodateDiff,
	        // counting Sundays (1) and Saturdays (7). A Friday to the following Monday runs four
	        // days and counts 2. beginDate is advanced in place, so the caller's Calendar ends
	        // past the range.
	        if (beginDate == null || endDate == null) {
	            return 0;
	        }
	        int count = 0;
	        int BetweenDates = getTwodateDiff(beginDate, endDate);
	        for (int i = 0; i < BetweenDates; i++) {
	            beginDate.getTime();
	            int dayWeek = beginDate.get(Calendar.DAY_OF_WEEK);
	            if (dayWeek == 1 || dayWeek == 7) {
	                count++;
	            }
	            beginDate.add(beginDate.DAY_OF_YEAR, 1);
	        }
	        return count;
	    }

		/**
		 * Returns every date from date1 through date2 inclusive as yyyy-MM-dd strings. The list is
		 * empty if date1 is after date2 or a parse fails.
		 */
		public static List getTwoDaysList(String date1, String date2){
			List list=new ArrayList();
		     String dateStart = date1;    // 开始日期
		     String dateEnd = date2;    // 结束日期

		     SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd");
		     SimpleDateFormat sdfEnd = new SimpleDateFormat("yyyy-MM-dd");
		     try {
		      sdfStart.parse(dateStart);
		      // getCalendar hands back the formatter's own calendar, which holds the date just
		      // parsed. A separate formatter for each end keeps the two calendars apart.
		      Calendar clStart = sdfStart.getCalendar();   //得到日历
		      sdfEnd.parse(dateEnd);
		      Calendar clEnd = sdfEnd.getCalendar();
		      while(clStart.before(clEnd) || clStart.equals(clEnd)){
		      list.add(sdfStart.format(clStart.getTime()));
		       clStart.add(Calendar.DAY_OF_MONTH, 1);
		       clStart.set(Calendar.DAY_OF_MONTH, clStart.get(Calendar.DAY_OF_MONTH));
		      }
		      return list;
		     } catch (Exception ex) {
		      ex.printStackTrace();
		     }
		    return list;
		}

		/**
		 * 将字符串转换成日期类型
		 *
		 * @param sDate
		 * @return
		 */
		public static java.sql.Date getDateByStr(String sDate)
				throws ParseException {
			// Parse failures propagate as ParseException. The result is a java.sql.Date at local
			// midnight of that day.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			java.sql.Date finalDate = new java.sql.Date(df.parse(sDate)
					.getTime());
			return finalDate;
		}

		public static String formatDateToStr(Date ts) {
			// Unlike formatDateToString, a null date throws here instead of giving an empty
			// string.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			return sdf.format(ts);

		}

	/**
	 * Reads text such as "Thu Mar 05 14:30:00 +0800 2020", with English day and month names, and
	 * reformats it with format, or with yyyy-MM-dd when format is blank. Any failure gives an
	 * empty string.
	 */
	public static String formateDateToStringUK(String s, String format){
		final SimpleDateFormat sdf1 = new SimpleDateFormat(
				"EEE MMM dd HH:mm:ss Z yyyy", Locale.UK);

		Date date;
		String sDate = "";
		try {
			date = sdf1.parse(s);
			SimpleDateFormat sdf = null;
			if (format == null || format.trim().equals("")) {
				sdf = new SimpleDateFormat("yyyy-MM-dd");
			} else {
				sdf = new SimpleDateFormat(format);
			}
			sDate = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return sDate;

	}
	/**
	 * Parses yyyy-MM-dd HH:mm, adds x minutes and formats back, so 23:50 plus 20 gives 00:10 on
	 * the next day. Unparseable input is printed with a "front:" prefix and gives an empty string.
	 */
	public static String formateDatetoStringAddM(String date,int x){

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		Date currDate = null;
		try {
			currDate=format.parse(date);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (currDate == null) {
			System.out.println("front:" + date);
			return "";
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(currDate);

		cal.add(Calendar.MINUTE, x);
		currDate = cal.getTime();

		return format.format(currDate);
	}
	public static Date formateDatetoStringAddD(Date date,int x){

		// The passed Date is left as is, and a new Date comes back from getTime. add keeps the
		// time of day.
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);

		calendar.add(calendar.DATE, x);//把日期增加x天,正数往后推,负数往前移动
		date=calendar.getTime();


		return date;
	}

	public static void main(String[] args){
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date1 = null;
		try {
			date1=format.parse("2016-04-29 20:00");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (date1 == null) {
			System.out.println("front:" + format.format(date1));
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date1);

		date1 = cal.getTime();

		// Adds 160 minutes to the parsed 20:00 and prints the result with the same pattern,
		// showing 22:40.
		System.out.print(format.format(DateUtil.dateTimeCounter(date1,"min",160)));
	}
}
