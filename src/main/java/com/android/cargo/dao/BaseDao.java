/*
 * Gives subclasses the Context they were built with, plus readable or writable SQLite handles
 * taken from the application object's database helper on each call.
 */
package com.android.cargo.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.cargo.app.MyApplication;

public class BaseDao {

	protected Context context;
	private MyApplication myApp;
	
	public BaseDao(Context context) {
		this.context = context;
		// The cast needs the application context to be a MyApplication; any other type throws
		// ClassCastException here.
		this.myApp = (MyApplication) context.getApplicationContext();
	}
	
	/**
	 * 获得数据库
	 * @return
	 */
	protected SQLiteDatabase getWritableDatabase(){
		return myApp.getDataBase().getWritableDatabase();
	}
	protected SQLiteDatabase getReadableDatabase(){
		return myApp.getDataBase().getReadableDatabase();
	}
}
