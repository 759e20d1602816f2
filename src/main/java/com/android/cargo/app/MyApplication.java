/*
 * Sets up process-wide state when the process starts and tears it down on exit. onCreate stores
 * the application context and a DataBase in static fields, configures JPush with a notification
 * style, logs the channel code and installs CrashHandler. exit() finishes activities, stops both
 * location services, closes the database and ends the process, while readLog writes the shared log
 * buffer to a file.
 */
package com.android.cargo.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.android.cargo.R;
import com.android.cargo.crash.CrashHandler;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.db.DataBase;
import com.android.cargo.db.MyDB;
import com.android.cargo.service.DoOderLocationService;
import com.android.cargo.service.LocationService;
import com.android.cargo.util.ChannelUtil;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Holds process-wide state in static fields, so getContext and the database return null until
 * onCreate has run.
 */
public class MyApplication extends Application {
	private static Context context ;
	private static DataBase dataBase;
    private static String TAG = "MyApplication";
	/**
	 * readLog writes this whole buffer out. setLog swaps the instance itself, so code still
	 * holding the old builder keeps appending to one that is no longer written.
	 */
	private static StringBuilder log = new StringBuilder();

	public static StringBuilder getLog() {
		return log;
	}
	public static void setLog(StringBuilder log) {
		MyApplication.log = log;
	}
	public static void setContext(Context context) {
		MyApplication.context = context;
	}

    @SuppressLint("SimpleDateFormat")
    private static DateFormat formatter = new SimpleDateFormat ( "yyyy-MM-dd-HH-mm-ss" ) ;

    @Override
    public void onCreate(){
        super.onCreate();

        // Set first because getContext and exit read this static field. The application context
        // lasts as long as the process.
        context=getApplicationContext();
        // DataBase ignores this name and version; the file name and schema version come from
        // DataBaseConst.
        dataBase = new DataBase(this, "cg_db.sql", 1);

        JPushInterface.setDebugMode(false); 	//关闭调试日志

        JPushInterface.init(this);     			// 初始化 JPush

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);

        builder.statusBarDrawable = R.drawable.icon;

        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失

        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;  //设置为铃声与震动都要

        // Notifications that name builder id 1 get the icon, auto-cancel and sound-plus-vibration
        // settings made above.
        JPushInterface.setPushNotificationBuilder(1, builder);


        LogUtil.e(TAG, "渠道号=="+ ChannelUtil.getChannelCode(getApplicationContext()));
		CrashHandler.getInstance().init(this);
    }


	public static Context getContext() {
		return context;
	}



    public MyDB getDataBase(){
        return dataBase;
    }


    public void setDataBase(DataBase dataBase){
        MyApplication.dataBase=dataBase;
    }


	/**
	 * Needs onCreate to have run, since it uses the static context and dataBase. The finally block
	 * stops the services and closes the database even if finishing activities throws, and
	 * System.exit(0) comes last.
	 */
	public static void exit() {
		try {
			ActivityCollector.finishAll();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			//停止服务
			LocationService.actionStop(context);
			DoOderLocationService.actionStop(context);
			//关闭数据库
			dataBase.close();
			LogUtil.e(TAG,"退出程序!");
			//退出程序
			System.exit(0);
		}
	}

	/**
	 * Creates the directory if missing, then opens the file without append, so each call replaces
	 * log.log with the current buffer.
	 */
	private static void readLog() {
		try {
			LogUtil.e(TAG, "log.toString()==" + log.toString());
			String path = Util.getPath(getContext()) + "/cargo/log/";
			String fileName = "log.log";
			File dir = new File(path);
			if (!dir.exists()) {// 判断文件目录是否存在
				dir.mkdirs();
			}
			FileOutputStream fio = new FileOutputStream(path + fileName);
			fio.write(log.toString().getBytes());
			fio.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
