/*
 * Starts the system crop activity on a given image; the cropped square comes back to the caller's
 * onActivityResult under the given request code.
 */
package com.android.cargo.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 图片处理
 */
public class ImageUtil {

	/**
	 * 调用系统裁剪（正方形），结果的 extras 中 "data" 为裁剪后的 Bitmap
	 */
	public static void cropImageUri(Activity activity, Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// Grants read access so the crop app can open a content Uri owned by this app.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		activity.startActivityForResult(intent, requestCode);
	}
}
