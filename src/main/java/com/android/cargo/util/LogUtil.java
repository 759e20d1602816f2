package com.android.cargo.util;

import android.util.Log;

import com.android.cargo.BuildConfig;

/**
 * 日志工具：只在调试版本输出日志
 */
public class LogUtil {

	/**
	 * All four methods print only in debug builds. Release builds drop every message.
	 */
	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			// Log refuses a null message, so it is written as "null".
			Log.e(tag, "" + msg);
		}
	}

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, "" + msg);
		}
	}

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(tag, "" + msg);
		}
	}

	public static void v(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.v(tag, "" + msg);
		}
	}
}
