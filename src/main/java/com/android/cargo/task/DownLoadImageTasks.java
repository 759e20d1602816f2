/*
 * Downloads an image from a URL on a background thread, decodes it into a bitmap, and on success
 * sets it as the background of the given layout and then shows the given dialog. The URL comes
 * from the constructor, and any arguments passed to execute are ignored. A failed download or
 * decode yields null, and in that case the layout is left unchanged and the dialog is never shown.
 */
package com.android.cargo.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.android.cargo.util.LogUtil;

import java.io.InputStream;
import java.net.URL;

/**
 * 
 * 说明:
 *	异步下载图片
 *
 */
public class DownLoadImageTasks extends AsyncTask<String, Integer, Bitmap> {
	private LinearLayout adLayout;
	private Activity activity;
	private String url;
	private Dialog adDialog;
	private String TAG="DownLoadImageTask";

	public DownLoadImageTasks(Activity activity, LinearLayout adLayout, String url,Dialog adDialog) {
		this.adLayout = adLayout;
		this.activity = activity;
		this.url = url;
		this.adDialog=adDialog;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		LogUtil.e(TAG,"解析图片。。。");
		// 在这里获取网络图片
		Bitmap tmpBitmap = null;
		try {
			InputStream is = new URL(url).openStream(); 
			// decodeStream returns null when the bytes are not a decodable image, so a bad image
			// reaches onPostExecute the same way a network failure does.
			tmpBitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i("KK下载图片",e.getMessage());
		} 
		return tmpBitmap;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
			LogUtil.e(TAG,"result==="+result);
		if (null!=result) {
			LogUtil.e(TAG,"解析图片。。。result=="+result);
			Resources res = activity.getResources();
		    Drawable bd = new BitmapDrawable(res,result);
			adLayout.setBackground(bd);
			adDialog.show();
		}
	}

}
