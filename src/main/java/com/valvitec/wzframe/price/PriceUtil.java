/*
 * Static helpers that convert between yuan and fen (cents) strings and format amounts. Empty or
 * null input returns an empty or zero value; text that does not parse throws
 * NumberFormatException.
 */
package com.valvitec.wzframe.price;

import android.text.TextUtils;

public class PriceUtil {
	// 把分转化成元
	public static String centsToYuan(String cents){
		if (TextUtils.isEmpty(cents)) {
			return "";
		}
		
		// For example, "1234" gives 12.34, and formatting gives "12.34" with the default locale's
		// decimal separator.
		double yuan = Double.parseDouble(cents)/100;

		return String.format("%.2f", yuan);
	}
	
	// 把元转化成分
	public static Double yuanToFen(String yuan){
		if (TextUtils.isEmpty(yuan)) {
			return 0.0;
		}
		// For example, "2.5" gives 250.0; the result is a double and is not rounded.
		return Double.valueOf(Double.parseDouble(yuan)*100);
	}
	
	// 把分转化成元以整型的方式
	public static int centsToYuanInt(String cents){
		if (TextUtils.isEmpty(cents)) {
			return 0;
		}
		// Integer division truncates toward zero: "199" gives 1 and "-199" gives -1; decimal text
		// such as "1.5" throws.
		return Integer.parseInt(cents)/100;
	}
	
	//格式化两位小数的金额
	public static String formatYuan(String yuan){
		if (TextUtils.isEmpty(yuan)) {
			return "";
		}
		// For example, "3" becomes "3.00".
		return String.format("%.2f", Double.parseDouble(yuan));
	}
}
