/*
 * Stateless static helpers. The date methods build a new SimpleDateFormat on every call in the
 * device time zone. The bank card watcher reformats the field in place and keeps the cursor after
 * the same number of digits.
 */
package com.android.cargo.util;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串处理：时间文本、地址简写、银行卡号
 */
public class StringUtils {

	/**
	 * 秒数文本转为 "yyyy-MM-dd HH:mm"；不是数字时返回 null
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDate(String seconds) {
		try {
			long time = Long.parseLong(seconds.trim());
			// The input is in seconds and is scaled to milliseconds, so "60" gives one minute
			// after the epoch in local time.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000L));
		} catch (Exception e) {
			return null;
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static String DateToString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/**
	 * 地址的简写：第一个空格之前的部分
	 */
	public static String splitDest(String place) {
		int index = place.indexOf(' ');
		// Text without a space is returned whole; "A B" gives "A".
		return index < 0 ? place : place.substring(0, index);
	}

	/**
	 * 银行卡号输入时每 4 位加一个空格
	 */
	public static void bankCardNumAddSpace(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			private boolean formatting;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The flag stops the replace below from re-entering this method through the same
				// watcher.
				if (formatting) {
					return;
				}
				String text = s.toString();
				String digits = removeSpace(text);
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < digits.length(); i++) {
					if (i > 0 && i % 4 == 0) {
						sb.append(' ');
					}
					sb.append(digits.charAt(i));
				}
				String formatted = sb.toString();
				// Returning when the text is already formatted ends the cycle that the replace
				// starts.
				if (formatted.equals(text)) {
					return;
				}
				// 光标保持在同样多的数字之后
				int cursor = editText.getSelectionEnd();
				int before = removeSpace(text.substring(0, Math.max(0,
						Math.min(cursor, text.length())))).length();
				// With 5 digits before the cursor, (5-1)/4 adds 1 space, so the selection is 6,
				// just after the fifth digit in "1234 5".
				int selection = before + (before > 0 ? (before - 1) / 4 : 0);
				formatting = true;
				s.replace(0, s.length(), formatted);
				formatting = false;
				editText.setSelection(Math.min(selection, s.length()));
			}
		});
	}

	public static String removeSpace(String str) {
		return str.replaceAll("\\s", "");
	}

	/**
	 * 银行卡号校验：16-19 位数字且通过 Luhn 校验
	 */
	public static boolean checkBankCard(String cardNo) {
		// Spaces must be removed first; formatted text that contains spaces fails this pattern.
		if (!cardNo.matches("\\d{16,19}")) {
			return false;
		}
		int sum = 0;
		// Starting from the rightmost digit, every second digit is doubled and reduced by 9 when
		// above 9, so 8 becomes 16 and then 7.
		for (int i = cardNo.length() - 1, n = 0; i >= 0; i--, n++) {
			int d = cardNo.charAt(i) - '0';
			if (n % 2 == 1) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
		}
		return sum % 10 == 0;
	}
}
