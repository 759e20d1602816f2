package com.android.cargo.util;

import android.widget.Toast;

import com.android.cargo.app.MyApplication;

public class ToastUtil {
	
	public static void text( String string ){
		// Uses the application context, so it can be called without an activity.
		Toast.makeText(MyApplication.getContext(), string +"  ", Toast.LENGTH_SHORT).show();
	}
	public static void text(int num){
		text(num,"  ");
	}
	public static void text(int num,String data  ){
		// num must be a string resource id; the suffix is appended after the resource text.
		Toast.makeText(MyApplication.getContext(), MyApplication.getContext().getText(num) +data, Toast.LENGTH_SHORT).show();
	}
}
