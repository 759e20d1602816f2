/*
 * Stores and reads typed values in the share_data preferences file. put chooses the editor method
 * from the runtime type of the value, and get chooses the getter from the type of the default.
 * Images are kept as Base64 PNG text under a key. SPUtil reuses putValue and getValue for its own
 * file.
 */
package com.android.cargo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 用户登录信息等的 SharedPreferences 存取
 */
public class SPUtils {

	public static final String FILE_NAME = "share_data";

	/**
	 * 按值的类型保存，其他类型保存其文本
	 */
	public static void put(Context context, String key, Object object) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE).edit();
		putValue(editor, key, object);
		editor.commit();
	}

	/**
	 * 取值，类型与默认值相同
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		return getValue(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE),
				key, defaultObject);
	}

	public static void clear(Context context) {
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
				.clear().commit();
	}

	/**
	 * 把图片以 Base64 文本存入
	 */
	public static void sp_Write_Image(Context context, Bitmap bitmap, String key) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG ignores the quality value, so the stored image is lossless.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		put(context, key, Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
	}

	/**
	 * @return 存入的图片；没有时返回 null
	 */
	public static Drawable sp_Read_Image(Context context, String key) {
		String image = (String) get(context, key, "");
		// A missing key reads back as the "" default, which yields null.
		if (image.equals("")) {
			return null;
		}
		byte[] bytes = Base64.decode(image, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// Stored text that does not decode to an image also yields null.
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	static void putValue(SharedPreferences.Editor editor, String key, Object object) {
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Any other type, including null and Double, is saved as text: 2.5 becomes "2.5" and
			// null becomes "null", so the value must be read back with a String default.
			editor.putString(key, String.valueOf(object));
		}
	}

	static Object getValue(SharedPreferences sp, String key, Object defaultObject) {
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			// Reading a key with a default of a different type from the stored value makes
			// SharedPreferences throw ClassCastException.
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		// A default of any other type, or null, returns null without reading.
		return null;
	}
}
