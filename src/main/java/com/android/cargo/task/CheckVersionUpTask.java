/*
 * Checks the server for a newer app release and, if there is one, makes the user download and
 * install it; otherwise it goes on to the user-status check or the login screen. doInBackground
 * posts to the version URL, and onPostExecute parses VersionBean JSON and compares version
 * numbers. update shows a blocking prompt, downLoadApk streams the APK on a worker thread through
 * getFileFromServer, and installApk checks the archive's signature before handing it to the system
 * installer.
 */
package com.android.cargo.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.KeyEvent;

import com.android.cargo.R;
import com.android.cargo.activity.LoginActivity;
import com.android.cargo.app.MyApplication;
import com.android.cargo.bean.VersionBean;
import com.android.cargo.http.HttpUtils;
import com.android.cargo.util.JsonUtils;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtils;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.util.UserUtil;
import com.android.cargo.util.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 检查更新 版本的更新
 * 
 */
public class CheckVersionUpTask extends AsyncTask<Void, Void, String> {
	private String TAG = "CheckVersionUpTask";
	/**
	 * Static, so each new task replaces the activity seen by every instance and by the static
	 * getFileFromServer.
	 */
	private static Activity activity;
	private ProgressDialog progressDialog;
	private Dialog m_dialog;
	private UserUtil userUtil;

	public CheckVersionUpTask(Activity activity, BroadcastReceiver doingReceiver) {
		this.activity = activity;
		userUtil = new UserUtil(activity, doingReceiver);

	}

	@Override
	protected String doInBackground(Void... arg0) {
		String content = "";
		String url = activity.getResources().getString(R.string.version_updata_url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			content = HttpUtils.postTableData(url, params, "");
		} catch (ConnectTimeoutException e) {
			LogUtil.e(TAG, "请求版本升级异常：" + e);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			LogUtil.e(TAG, "请求版本升级异常：" + e);
			e.printStackTrace();
		} catch (IOException e) {
			LogUtil.e(TAG, "请求版本升级异常：" + e);
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			LogUtil.e(TAG, "请求版本升级异常：" + e);
			e.printStackTrace();
		}
		return content;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		LogUtil.e(TAG, "result==" + result);
		double local_version;
		double version;
		boolean update = false; // 有新版本，已提示升级
		if (result != null) {
			try {
				if (!result.equals("")) {
					if (JsonUtils.readValue(result, VersionBean.class).getVersion() != null) {
						String versionCode = JsonUtils.readValue(result, VersionBean.class).getVersion();
						try {
							LogUtil.e(TAG, "当前的版本号："+ Util.getVersionCode(activity));
							LogUtil.e(TAG, "服务上的版本号："+ versionCode);
							// Both versions parse as decimals: local "1.2" and server "1.3" give
							// 1.3 > 1.2 and trigger the prompt. A server version below the local
							// one matches neither branch and falls through as no update.
							local_version = Double.parseDouble(Util.getVersionCode(activity));
							version = Double.parseDouble(versionCode);
							if (local_version == version) {
								LogUtil.e(TAG, "版本号一样，不升级");
							} else if (version > local_version) {
								LogUtil.e(TAG, "版本号不一样，升级");
								// 远程地址
								if (JsonUtils.readValue(result, VersionBean.class).getPath() != null) {
									final String versionUrl = JsonUtils.readValue(result, VersionBean.class).getPath();
									update = true;
									// Setting update before the prompt appears suppresses the
									// navigation below, so the user can only upgrade or leave.
									update(versionUrl);
								} else {
									LogUtil.e(TAG, "没有新版本的APK地址");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							LogUtil.e(TAG, "获取当前版本号异常："+ e);
						}
					} else {
						LogUtil.e(TAG, "服务器没有返回版本号");
					}
				}
			} catch (Exception e) {
				// Parse failures, like failed requests, leave update false and continue to normal
				// navigation.
				LogUtil.e(TAG, "获取当前版本号异常："+ e);
			}
		}
		if (!update) {
			// 不升级（含检查失败）：已登录则校验用户状态，否则进入登录页
			if ((Boolean) SPUtils.get(activity, "login",
					false)) {
				userUtil.judgeUserStatu();
			} else {
				Intent intent = new Intent(activity,
						LoginActivity.class);
				activity.startActivity(intent);
			}
		}
	}

	private void update(final String url) {
		// Not cancelable, so touching outside cannot dismiss it; the only ways out are confirm,
		// which starts the download, and the back key handled below.
		m_dialog = new AlertDialog.Builder(activity).setCancelable(false)
				.setTitle("系统提示")
				.setMessage("已检测到您的版本过低，请升级后使用")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								m_dialog.cancel();
								downLoadApk(url);
							}
						}).create();
		m_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean flag = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Back exits the whole app and is consumed by returning true; other keys
					// return false and get default handling.
					MyApplication.exit();
					flag = true;
				}
				return flag;
			}
		});
		m_dialog.show();
	}

	protected void downLoadApk(final String url) {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载更新...");
		progressDialog.show();
		// Download and install both run on this thread; any exception from either, including a
		// signature mismatch, is reported with a toast posted to the UI thread.
		new Thread() {
			@Override
			public void run() {
				try {
					getFileFromServer(url, progressDialog);
					installApk();
				} catch (Exception e) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							ToastUtil.text("程序出错，无法重新安装主程序。");
						}
					});
				}
			}
		}.start();
	}

	protected void installApk() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss(); // 结束掉进度条对话框
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Same location getFileFromServer wrote to: the external storage root when an SD card is
		// present, otherwise the app's files directory.
		String apkPath = Util.haveSDcard() ? Environment
				.getExternalStorageDirectory() + "/CarGoTechnology.apk"
				: activity.getFilesDir().getAbsolutePath()
						+ "/CarGoTechnology.apk";
		// The downloaded archive must carry this app's package name and identical signing
		// certificates, or installation is aborted.
		if (!hasSameSignature(activity, apkPath)) {
			throw new RuntimeException("apk signature mismatch");
		}
		if (Util.haveSDcard()) {
				String fileName = Environment.getExternalStorageDirectory()
						+ "/CarGoTechnology.apk";
			i.setDataAndType(
					Uri.parse("file://" + fileName),
					"application/vnd.android.package-archive");
		} else {
			i.setDataAndType(
					Uri.fromFile(new File(activity.getFilesDir()
							.getAbsolutePath() + "/CarGoTechnology.apk")),
					"application/vnd.android.package-archive");
		}
		activity.startActivity(i);
		// The activity finishes once the APK has been handed to the installer.
		activity.finish();
	}

	/**
	 * Returns false when the archive cannot be parsed, has no signatures, or this package's own
	 * info is not found; Arrays.equals compares the two signature arrays element by element, in
	 * order.
	 */
	private static boolean hasSameSignature(Context context, String archivePath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(archivePath,
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return context.getPackageName().equals(archive.packageName)
					&& Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 去服务器下载APk保存到 手机上
	 * 
	 * @param path
	 *            ：服务器的地址
	 * @param pd
	 *            ：进度条
	 * @throws Exception
	 */
	@SuppressLint({ "WorldReadableFiles" })
	public static void getFileFromServer(String path, ProgressDialog pd)
			throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		// A missing or zero Content-Length aborts before any bytes are read, because the progress
		// maximum comes from it; the 5 s timeout covers connecting only.
		if (conn.getContentLength() > 0) {
			pd.setMax(conn.getContentLength());

		} else {
			throw new RuntimeException("无法获知文件大小 ");
		}
		InputStream is = conn.getInputStream();
		if (is == null) {
			throw new RuntimeException("stream is null");
		}
		FileOutputStream fos = null;
		String fileName = Environment.getExternalStorageDirectory()
						+ "/CarGoTechnology.apk";
		if (Util.haveSDcard()) {
			fos = new FileOutputStream(fileName, false);
		} else {
			// Without an SD card the file goes to app-private storage, opened with
			// MODE_WORLD_READABLE so other apps such as the installer can read it.
			fos = activity.openFileOutput("CarGoTechnology.apk",
					Context.MODE_WORLD_READABLE);
		}
		try {
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				// Progress is the running byte count; for example, after three full 1024-byte
				// reads it stands at 3072 of the Content-Length maximum.
				total += len;
				pd.setProgress(total);
			}
			fos.close();
			bis.close();
			is.close();
		} catch (Exception e) {
			throw e;
		} finally {
			// fos is closed here again whether or not the loop finished; an IOException from that
			// close is rethrown.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					throw e;
				}
			}
		}
	}

}
