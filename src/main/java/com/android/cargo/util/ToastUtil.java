package com.android.cargo.util;

import android.widget.Toast;

import com.android.cargo.app.MyApplication;

public class ToastUtil {
	
	public static void text( String string ){
		// Uses the application context, so it can be called without an activity.
		Toast.makeText(MyApplication.getContext(), string +"  ", Toast.LENGTH_SHORT).show();
	}
	public static void text(int resId){
		text(resId,"  ");
	}
	public static void text(int resId,String suffix  ){
		// resId must be a string resource id; the suffix is appended after the resource text.
		Toast.makeText(MyApplication.getContext(), MyApplication.getContext().getText(resId) +suffix, Toast.LENGTH_SHORT).show();
	}
}
