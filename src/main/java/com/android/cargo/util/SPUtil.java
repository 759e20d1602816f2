/*
 * Applies the same typed get and put rules as SPUtils to the separate user_data file, by reusing
 * the package-private putValue and getValue.
 */
package com.android.cargo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 完善资料表单的 SharedPreferences 存取（与 SPUtils 分开的文件）
 */
public class SPUtil {

	public static final String FILE_NAME = "user_data";

	public static void put(Context context, String key, Object object) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE).edit();
		SPUtils.putValue(editor, key, object);
		// commit writes synchronously, so the value is stored when put returns.
		editor.commit();
	}

	public static Object get(Context context, String key, Object defaultObject) {
		return SPUtils.getValue(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE),
				key, defaultObject);
	}

	public static void clear(Context context) {
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
				.clear().commit();
	}
}
