/*
 * Creates and upgrades the SQLite file through the Android open helper. onCreate runs the order
 * and message create statements; onUpgrade drops only the message table and calls onCreate again,
 * whose if not exists clause leaves the existing order table and its rows untouched.
 */
package com.android.cargo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.cargo.util.LogUtil;

	/**
	 * 用户数据库操作
	 */
	public class MyDB extends SQLiteOpenHelper {
	    private String TAG = "MyDB";
	    
	    /******************************************************************************
	     * Constructor
	    *******************************************************************************/
	    public MyDB(Context context, String name, int version) {
	        // A null CursorFactory makes queries return the default cursor type.
	        super(context, name, null, version);
	    }
	    
	    //第一次调用时创建数据库（如果数据库已经被创建，则不创建）
	    @Override
		public void onCreate(SQLiteDatabase db) {
	    	LogUtil.e(TAG, "走了没有====？");
			db.execSQL(DataBaseConst.SQL_CREAT_ORDERDATA_ENTRIES);
			db.execSQL(DataBaseConst.SQL_CREAT_MESSDATA_ENTRIES);
		}
		
		//数据库版本升级时执行
	    @Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    	LogUtil.e(TAG, "走了没有===");
			db.execSQL("drop table "+DataBaseConst.TABLE_NAME_MESS);
			onCreate(db);
			LogUtil.e("TAG", "数据库旧版本"+oldVersion+"要升级为"+newVersion);
		}
	}
