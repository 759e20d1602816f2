/*
 * Downloads an image from a URL off the main thread, shows it in an ImageView and then hides a
 * companion TextView. The URL comes from the constructor, and the arguments passed to execute are
 * ignored.
 */
package com.android.cargo.task;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cargo.util.LogUtil;

public class DownLoadImageTask extends AsyncTask<String, Integer, Bitmap> {
	private ImageView iv;
	private Activity activity;
	private TextView tv;
	private String url;
	private String TAG="DownLoadImageTask";
	public DownLoadImageTask(Activity activity,
			ImageView iv,String url,TextView tv) {
		this.iv = iv;
		this.activity = activity;
		this.url = url;
		this.tv=tv;
	}

	@Override
	protected Bitmap doInBackground(String... arg0) {
		LogUtil.e(TAG, "解析图片。。。");
		Bitmap tmpBitmap = null;
		try {
			// Any failure, or a stream BitmapFactory cannot decode, leaves the result null.
			java.io.InputStream is = new java.net.URL(url).openStream();
			tmpBitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i("KK下载图片",e.getMessage());
		}
		return tmpBitmap;
	}
	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		LogUtil.e(TAG, "解析图片。。。result=="+result);
		Resources res = activity.getResources();  
		Drawable bd = new BitmapDrawable(res, result); 
		// A null result still becomes a drawable with no bitmap, and the text view is hidden
		// either way.
		iv.setImageDrawable(bd);
		tv.setVisibility(View.GONE);
	}
	
}
