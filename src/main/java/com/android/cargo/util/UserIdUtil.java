/*
 * Checks a resident ID number in its 18-digit or 15-digit form. validateCard picks the form by
 * pattern. validDate checks the embedded birth date strictly and rejects future dates. For the
 * 18-digit form, the last character must also match a weighted sum of the first 17 digits.
 */
package com.android.cargo.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号校验
 */
public class UserIdUtil {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 18 位：出生日期有效且校验码正确（ISO 7064 MOD 11-2）；15 位：出生日期有效
	 */
	public static boolean validateCard(String idCard) {
		// Upper-casing lets a lower-case x check digit match; the pattern allows X only in the
		// last place.
		String card = idCard.trim().toUpperCase();
		if (card.matches("\\d{17}[\\dX]")) {
			if (!validDate(card.substring(6, 14))) {
				return false;
			}
			// Each digit times its weight is summed. sum % 11 then picks the expected last
			// character from CHECK_CODES: remainder 0 expects '1', and remainder 2 expects 'X'.
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (card.charAt(i) - '0') * WEIGHTS[i];
			}
			return CHECK_CODES.charAt(sum % 11) == card.charAt(17);
		}
		if (card.matches("\\d{15}")) {
			// The 15-digit form holds a two-digit year at positions 6 to 11, read as 19YY, so
			// YYMMDD becomes 19YYMMDD.
			return validDate("19" + card.substring(6, 12));
		}
		return false;
	}

	@SuppressLint("SimpleDateFormat")
	private static boolean validDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects a day such as February 30 instead of rolling it into the
		// next month.
		format.setLenient(false);
		try {
			Date date = format.parse(yyyyMMdd);
			return !date.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
