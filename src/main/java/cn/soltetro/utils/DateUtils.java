/*
 * Date helpers built on SimpleDateFormat, creating a new formatter on every call. formatDateString
 * chains parseDate and formatDateToString. getRelativeTime turns a past timestamp into a short
 * Chinese label, and formatDuration renders seconds as a clock string.
 */
package cn.soltetro.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	/**
	 * Reparses dateStr with inFormat and prints it with outFormat; any parse or pattern error is
	 * caught and yields "".
	 */
	public static String formatDateString(String dateStr, String inFormat, String outFormat)
	{
		try {
			Date date = parseDate(dateStr, inFormat);
			String retStr = formatDateToString(date, outFormat);
			return retStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "";
	}
	public static String formatDateToString(Date date, String format)
	{
		SimpleDateFormat formatDate = new SimpleDateFormat(format);
		String dateStr = formatDate.format(date);
		return dateStr;
	}
	public static Date parseDate(String dateStr, String format) throws Exception
	{
		SimpleDateFormat formatDate = new SimpleDateFormat(format);
		Date date = formatDate.parse(dateStr);
		return date;
	}
	public static String formatMillis(long milli, String format)
	{
		String retStr = "";
		Date date = new Date(milli);
		SimpleDateFormat formatDate = null;
		try {
			formatDate = new SimpleDateFormat(format);
			 retStr = formatDate.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retStr;
	}
	/**
	 * 根据传入日期的毫秒值，计算距当前的时间。
	 * @param milli 日期毫秒值
	 * @param type  为1时计算相对时间，其他值直接返回“刚刚”
	 * @return
	 */
	public static String getRelativeTime(long milli, int type)
	{
		String retStr = "刚刚";
		// Only type 1 with more than 10 whole minutes elapsed changes the result, so exactly 10
		// minutes or a future time stays "刚刚". Examples: 25 minutes gives "25分钟前", 3 h 10 min
		// gives "3小时前", and 30 hours or more gives "MM/dd HH:mm".
		long diff = System.currentTimeMillis() - milli;
		try {
			if(type == 1)
			{
				if(diff/(60*1000) > 10)
				{
					if(diff/(60*1000) < 60 && diff/(60*1000) > 10)
						retStr = (int)(diff%(60*60*1000)/(60*1000)) + "分钟前";
					else
					{
						if(diff/(60*60*1000) < 24 && diff/(60*60*1000) >= 0)
							retStr = (int)(diff/(60*60*1000)) + "小时前";
						else {
							String thisDate = formatMillis(milli,"yyyy-MM-dd HH:mm:ss");
							retStr = formatDateString(thisDate, "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm");
						}
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return retStr;
	}
	/**
	 *      格式化一个多少秒的时长为 00:00 or 00:00:00
	 * @param duration 时长(秒)
	 * @return
     */
	public static String formatDuration(int duration) {
		int sec2 = duration % 60;
		int min2 = (duration / 60) % 60;
		int hour2 = duration / 3600;
		String playDuration = "";
		String durationDetailStr;
		String secStr;
		if (sec2 > 9)
			secStr = "" + sec2;
		else
			secStr = "0" + sec2;
		String minStr;
		if (min2 > 9)
			minStr = "" + min2;
		else
			minStr = "0" + min2;
		String hourStr;
		if (hour2 > 0)
			hourStr = "" + hour2;
		else
			hourStr = "";

		if(TextUtils.isEmpty(hourStr)) {
			durationDetailStr = minStr + ":" + secStr;
		}else {
			durationDetailStr = hourStr + ":" + minStr + ":" + secStr;
		}
		return durationDetailStr;
	}
}
