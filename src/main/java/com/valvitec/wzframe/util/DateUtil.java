/*
 * Formats a timestamp, given as a decimal string of seconds, into one of six date patterns chosen
 * by type, using the default time zone and locale.
 */
package com.valvitec.wzframe.util;

import com.valvitec.wzframe.log.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能描述：日期辅助类
 * 
 */
public class DateUtil {

	/**
	 * 时间格式化
	 */
	public static final String formatTimestamp(String time, int type) {
		String value = null;
		LogUtil.log("getTime============" + time);
		if (time != null) {
			// Appending three zeros turns seconds into the milliseconds that Date expects; for
			// example, "60" becomes 60000. A non-numeric string makes parseLong throw
			// NumberFormatException, and a null time returns null.
			time = time + "000";
			SimpleDateFormat format = null;
			if (type == 0) {
				format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			}
			if (type == 1) {
				format = new SimpleDateFormat("yyyy-MM-dd");
			}
			if (type == 2) {
				format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
			}
			if (type == 3) {
				format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			}

			if (type == 4) {
				format = new SimpleDateFormat("yyyy/MM/dd");
			}

			if (type == 5) {
				format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			}
			value = format.format(new Date(Long.parseLong(time)));
		}
		return value;
	}
}
