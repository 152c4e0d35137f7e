/*
 * Converts between date strings and epoch-millisecond strings, using a caller-given
 * SimpleDateFormat pattern in the default time zone. It also turns a count of seconds into a
 * Chinese day/hour/minute label, optionally with the numbers wrapped in HTML font tags. The class
 * holds only static helpers.
 */
package com.utils.utilsibrary.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
   * 功能： 时间转换
   */
public class TimeUtils {
	/**
	 * Throwing here blocks instantiation, even through reflection.
	 */
	private TimeUtils() {
		throw new AssertionError();
	}

	/**
	 * 将字符串转为时间戳
	 * 
	 * @param date
	 * @param type
	 * @return
	 */
	public static String dateToStamp(String date, String type) {
		// Empty or unparseable input yields null. Otherwise the result is epoch milliseconds as a
		// decimal string, parsed in the default time zone.
		if (TextUtils.isEmpty(date))
			return null;
		SimpleDateFormat sdf = new SimpleDateFormat(type);
		Date d = null;
		try {
			// Parsing uses the default time zone and may stop before trailing text without
			// reporting an error.
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return String.valueOf(d.getTime());
	}

	/**
	 * 将时间戳转为字符串
	 * 
	 * @param date
	 * @param type
	 * @return
	 */
	public static String stampToDate(String date, String type) {
		if (TextUtils.isEmpty(date))
			return null;
		// A non-numeric string throws NumberFormatException, and the value is read as milliseconds
		// since the epoch.
		long lt = Long.parseLong(date);
		Date d = new Date(lt);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(type);
		return simpleDateFormat.format(d);
	}

	/**
	 * seconds转化为天时分
	 * 
	 * @param seconds
	 *            总秒数
	 * @return
	 */
	public static String toHMStr(String seconds) {
		// Leftover seconds under a minute are dropped, and a non-numeric string throws
		// NumberFormatException.
		int tempSeconds = Integer.parseInt(seconds);
		int day = 0; // 天
		int hour = 0; // 小时
		int minute = 0; // 分钟
		int second = 0; // 不足一小时的秒数

		if (tempSeconds >= 3600) {
			second = tempSeconds % 3600;
			hour = tempSeconds / 3600;
			// Days split off only above 24 hours, so exactly 24 hours stays "24小时0分". For example,
			// 90061 seconds gives 25 hours, which becomes 1 day, 1 hour and 1 minute.
			if (hour > 24) {
				day = hour / 24;
				hour = hour % 24;
			}
			minute = second / 60;
		} else {
			minute = tempSeconds / 60;
		}

		StringBuffer finalTime = new StringBuffer();

		if (0 == day && 0 != hour && 0 != minute) {
			finalTime.append(hour).append("小时").append(minute).append("分");
		} else if (0 == day && 0 == hour && 0 != minute) {
			finalTime.append(minute).append("分钟");
		} else if (0 == day && 0 == hour && 0 == minute) {
			finalTime.append("0");
		} else if (0 == day) {
			finalTime.append(hour).append("小时").append(minute).append("分");
		} else {
			finalTime.append(day).append("天").append(hour).append("小时")
					.append(minute).append("分");
		}

		return finalTime.toString();
	}
	
	/**
	 * seconds转化为天时分
	 * 数值部分用html font标签着色
	 * @param seconds
	 *            总秒数
	 * @param color
	 *            数值颜色
	 * @return
	 */
	public static String toHMStrHtml(String seconds,String color) {
		int tempSeconds = Integer.parseInt(seconds);
		int day=0;
		int hour = 0; // 小时
		int minute = 0; // 分钟
		int second = 0; // 不足一小时的秒数
		
		if (tempSeconds >= 3600) {
			second = tempSeconds % 3600;
			hour = tempSeconds / 3600;
			if (hour > 24) {
				day = hour/24;
				hour = hour % 24;
			}
			minute = second / 60;
		} else {
			minute = tempSeconds / 60;
		}
		
		StringBuffer finalTime = new StringBuffer();
		
		// Only the last two branches color the numbers, and the minute-only case here writes "分"
		// rather than "分钟".
		if (0 == day && 0 != hour && 0 != minute) {
			finalTime.append(hour).append("小时").append(minute).append("分");
		} else if (0 == day && 0 == hour && 0 != minute) {
			finalTime.append(minute).append("分");
		}else if (0 == day && 0 == hour && 0 == minute) {
			finalTime.append("0");
		}else if (0 == day) {  
			finalTime.append("<font color='").append(color).append("'>")
			.append(hour).append("</font>")
			.append("小时")
			.append("<font color='").append(color).append("'>")
			.append(minute).append("</font>")
			.append("分");
		}else {
			finalTime.append("<font color='").append(color).append("'>")
			.append(day).append("</font>")
			.append("天")
			.append("<font color='").append(color).append("'>")
			.append(hour).append("</font>")
			.append("小时")
			.append("<font color='").append(color).append("'>")
			.append(minute).append("</font>")
			.append("分");
		}
		
		return finalTime.toString();
	}

	
}
