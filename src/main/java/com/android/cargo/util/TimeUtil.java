package com.android.cargo.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Time;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
	
	
	/**
	 * 获取当前时间戳（秒）
	 * 
	 * @return
	 */

	public static long getNow() {
		// Seconds since the epoch; getNows returns milliseconds.
		return System.currentTimeMillis() / 1000;
	}
	
	public static long getNows() {
		return System.currentTimeMillis();
	}
	/**
	 * 将date转化成秒级时间戳
	 * 
	 * @param date
	 * @return
	 */
	public static int getDateTime(Date date) {

		// Seconds as int; dates past early 2038 overflow the cast.
		return (int) (date.getTime() / 1000);
	}

	/**
	 * 获取每月的最后一天
	 * 
	 * @param date
	 * @return
	 */
	public static Date getMonth4LastDay(Date date) {
		Calendar cal = getCalendar(date);
		// First day of the month at midnight, plus one month, minus one second gives the month's
		// last second, e.g. Feb 29 23:59:59 in a leap year.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.add(Calendar.MONTH, 1);
		cal.add(Calendar.SECOND, -1);
		return cal.getTime();
	}

	/**
	 * 获取上个月的第一天
	 * 
	 * @param date
	 * @return
	 */
	public static Date getMonth4FirstDay(Date date) {
		Calendar cal = getCalendar(date);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// Despite the method name, this yields the first day of the previous month, e.g. March 15
		// gives February 1.
		cal.add(Calendar.MONTH, -1);
		return cal.getTime();

	}

	/**
	 * 获取一周的开始（周一）
	 * 
	 * @param date
	 * @return
	 */
	public static Date getWeek4Monday(Date date) {
		Calendar cal = getCalendar(date);
		// DAY_OF_WEEK counts Sunday as 1, so after subtracting 1 Sunday becomes 7, making Monday 1
		// to Sunday 7.
		int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (week == 0) {
			week = 7;
		}
		// Moves back to Monday; a Wednesday (3) moves back 2 days.
		cal.add(Calendar.DATE, -week + 1);
		return cal.getTime();

	}

	/**
	 * 获取一周的结束（周日）
	 * 
	 * @param date
	 * @return
	 */
	public static Date getWeek4Sunday(Date date) {
		Calendar cal = getCalendar(date);
		int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (week == 0) {
			week = 7;
		}
		// Moves forward to Sunday; a Wednesday (3) moves forward 4 days.
		cal.add(Calendar.DATE, -week + 7);
		return cal.getTime();

	}

	/**
	 * 获取每年的第一天
	 * 
	 * @param date
	 * @return
	 */
	public static Date getYear4FirstDate(Date date) {
		Calendar cal = getCalendar(date);
		cal.set(Calendar.MONTH, 0);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal.getTime();
	}

	/**
	 * 获取每年的最后一天
	 * 
	 * @param date
	 * @return
	 */
	public static Date getYear4LastDate(Date date) {
		Calendar cal = getCalendar(date);
		cal.set(Calendar.MONTH, 0);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// January 1 of the next year minus one second gives December 31 23:59:59.
		cal.add(Calendar.YEAR, 1);
		cal.add(Calendar.SECOND, -1);
		return cal.getTime();
	}

	/**
	 * Truncates to midnight in the default time zone; milliseconds are kept as they were.
	 */
	private static Calendar getCalendar(Date date) {

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return cal;
	}
	
	
	public static String formatTimeStampString(Context context, long when) {
		return formatTimeStampString(context, when, false);
	}
	/**
	 * 格式化时间戳展示形式
	 */
	public static String formatTimeStampString(Context context, long when,
			boolean fullFormat) {
		Time then = new Time();
		then.set(when);
		Time now = new Time();
		now.setToNow();
		// Basic settings for formatDateTime() we want for all cases.
		int format_flags = DateUtils.FORMAT_NO_NOON_MIDNIGHT
				| DateUtils.FORMAT_ABBREV_ALL
				| DateUtils.FORMAT_CAP_AMPM;
		// If the message is from a different year, show the date and year.
		if (then.year != now.year) {
			// Dates in another year show date and year; earlier days of this year show only the
			// date; today shows only the time.
			format_flags |= DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;
		} else if (then.yearDay != now.yearDay) {
			// If it is from a different day than today, show only the date.
			format_flags |= DateUtils.FORMAT_SHOW_DATE;
		} else {
			// Otherwise, if the message is from today, show the time.
			format_flags |= DateUtils.FORMAT_SHOW_TIME;
		}

		// If the caller has asked for full details, make sure to show the date
		// and time no matter what we've determined above (but still make
		// showing
		// the year only happen if it is a different year from today).
		if (fullFormat) {
			// Forces date and time, but the year is still added only for a different year.
			format_flags |= (DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
		}
		return DateUtils.formatDateTime(context, when, format_flags);
	}
}
