/*
 * Process-wide handler for uncaught exceptions. init installs the single instance as the default
 * handler and remembers the one it replaced. Each crash first writes the thread name and stack
 * trace to a timestamped UTF-8 file under cargo/log, then passes the exception on. init must run
 * before any crash is saved, because the path is resolved from the context it stores.
 */
package com.android.cargo.crash;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.cargo.util.LogUtil;
import com.android.cargo.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 未捕获异常处理：把异常堆栈写入 cargo/log/ 下的文件，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static String TAG = "CrashHandler";

	/**
	 * Created eagerly; the private constructor makes this the only instance.
	 */
	private static CrashHandler instance = new CrashHandler();

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private Context mContext;

	/**
	 * The timestamp has one-second resolution, so two crashes in the same second produce the same
	 * file name and the second write overwrites the first.
	 */
	@SuppressLint("SimpleDateFormat")
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second init must not make this handler hand on to itself.
		if (current != this) {
			mDefaultHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashInfo(thread, ex);
		// Null when no handler was installed before init; in that case the crash is only written
		// to file.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Thread thread, Throwable ex) {
		try {
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			printWriter.println("thread: " + thread.getName());
			ex.printStackTrace(printWriter);
			printWriter.close();
			String path = Util.getPath(mContext) + "/cargo/log/";
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String fileName = "crash-" + formatter.format(new Date()) + ".log";
			FileOutputStream fos = new FileOutputStream(path + fileName);
			fos.write(writer.toString().getBytes("UTF-8"));
			fos.close();
			LogUtil.e(TAG, "异常信息已写入：" + path + fileName);
		} catch (Exception e) {
			LogUtil.e(TAG, "写入异常信息失败：" + e);
		}
	}
}
