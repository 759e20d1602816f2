/*
 * Static helpers used across the app: input checks by regular expression, device and network facts
 * read through Android system services, and a geocoding lookup over HTTP parsed with Jackson. It
 * also covers great-circle distance, date arithmetic and in-place de-duplication of an order list.
 * The telephony and geocoding helpers take their Context from MyApplication rather than from a
 * parameter.
 */
package com.android.cargo.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.android.cargo.R;
import com.android.cargo.app.MyApplication;
import com.android.cargo.bean.OrderBean;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 常用工具：校验、设备信息、地理编码、时间与订单列表处理
 */
public class Util {

	private static String TAG = "Util";

	// 地球半径（米）
	private static final double EARTH_RADIUS = 6378137;

	/**
	 * Used in milliseconds (15 s), set separately as the connect timeout and the read timeout of
	 * the geocoding request.
	 */
	private static final int TIMEOUT = 15000;

	@SuppressLint("SimpleDateFormat")
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * 验证手机号：11 位大陆手机号
	 */
	public static boolean verifPhone(String phone) {
		// Accepts exactly 11 digits: a leading 1, then 3 to 9, then nine more digits. Spaces or a
		// country prefix fail.
		return Pattern.matches("^1[3-9]\\d{9}$", phone);
	}

	/**
	 * 验证密码：6-16 位字母或数字
	 */
	public static boolean verifPsw(String psw) {
		return Pattern.matches("^[A-Za-z0-9]{6,16}$", psw);
	}

	/**
	 * 没有空白字符时返回 true
	 */
	public static boolean noSpace(String str) {
		// find() looks for a single whitespace character anywhere, including tabs and line breaks;
		// an empty string passes.
		return !Pattern.compile("\\s").matcher(str).find();
	}

	/**
	 * 判断网络是否连接
	 */
	public static boolean checkNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when there is no default network, which counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * 有 SD 卡时返回 SD 卡目录，否则返回应用的 files 目录
	 */
	public static String getPath(Context context) {
		if (haveSDcard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return context.getFilesDir().getAbsolutePath();
	}

	public static boolean haveSDcard() {
		// Only the fully mounted state counts; a card mounted read-only falls through to the files
		// directory in getPath.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 设备 IMEI；系统不给时返回 ""
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getImei() {
		try {
			// Any exception, such as a SecurityException without the phone-state permission, is
			// logged and turned into an empty string, as is a null ID.
			String imei = getTelephonyManager().getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			LogUtil.e(TAG, "获取IMEI异常：" + e);
			return "";
		}
	}

	/**
	 * 设备 IMSI；系统不给时返回 ""
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getImsi() {
		try {
			String imsi = getTelephonyManager().getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			LogUtil.e(TAG, "获取IMSI异常：" + e);
			return "";
		}
	}

	private static TelephonyManager getTelephonyManager() {
		return (TelephonyManager) MyApplication.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 屏幕分辨率：宽*高
	 */
	public static String getRes(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Pixels of the default display as seen by this activity, in the form width*height, e.g.
		// 1080*1920.
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * 清单中的版本号（versionName）
	 */
	public static String getVersionCode(Activity activity) {
		try {
			// Reads versionName of this app's own package; the not-found case yields an empty
			// string.
			return activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e(TAG, "获取版本号异常：" + e);
			return "";
		}
	}

	/**
	 * 地址转经纬度
	 * 
	 * @return 含 "lng"、"lat" 的 Map；查不到时为空 Map
	 */
	public static Map<String, String> getPositionMap(String address) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		// The request URL is the geocoder_url resource with the UTF-8 percent-encoded address
		// appended directly, so the resource must end where the address value begins.
		String url = MyApplication.getContext().getString(R.string.geocoder_url)
				+ URLEncoder.encode(address, "UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// Network or JSON errors propagate to the caller as exceptions, while finally still
			// disconnects.
			JsonNode root = new ObjectMapper().readTree(conn.getInputStream());
			JsonNode location = root.path("result").path("location");
			// path() never returns null, so a missing result or location gives an empty node. A
			// missing status reads as -1, counts as failure and leaves the map empty.
			if (root.path("status").asInt(-1) == 0 && location.has("lng")
					&& location.has("lat")) {
				map.put("lng", location.get("lng").asText());
				map.put("lat", location.get("lat").asText());
			}
		} finally {
			conn.disconnect();
		}
		LogUtil.e(TAG, address + "的经纬度：" + map);
		return map;
	}

	/**
	 * 两点间的球面距离（米）
	 */
	public static double getDistance(double lo1, double la1, double lo2, double la2) {
		double radLat1 = Math.toRadians(la1);
		double radLat2 = Math.toRadians(la2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lo1) - Math.toRadians(lo2);
		// Haversine formula, where s is the central angle in radians. Example: with the same
		// longitude and latitudes 0 and 1 degree, s = 0.017453 and the result is about 111,319 m.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}

	/**
	 * 时间加上若干小时
	 */
	public static Date addTime(Date date, int hour) {
		// The long constant forces long arithmetic, so large hour counts do not overflow int. For
		// example, 1000 hours is 3,600,000,000 ms, which is beyond int range.
		return new Date(date.getTime() + hour * 3600000L);
	}

	/**
	 * 第一个时间不晚于第二个时间时返回 true
	 */
	public static boolean JudgeTimeRange(Date date, Date endDate) {
		// Equal times return true.
		return !date.after(endDate);
	}

	/**
	 * 秒数转为时间
	 */
	public static Date getDates(int seconds) {
		// Seconds since the epoch. The long factor keeps a value such as 2,000,000,000 s from
		// overflowing int before conversion.
		return new Date(seconds * 1000L);
	}

	/**
	 * 去掉列表中 id 重复的订单（保留第一个）
	 */
	public static void RemoveSameOrder(List<OrderBean> list) {
		// Set.add returns false for an id already seen, and Iterator.remove deletes that entry
		// without a ConcurrentModificationException. For example, ids 5, 7, 5 leave 5, 7. The list
		// must support remove.
		Set<Long> ids = new HashSet<Long>();
		Iterator<OrderBean> it = list.iterator();
		while (it.hasNext()) {
			if (!ids.add(it.next().getId())) {
				it.remove();
			}
		}
	}
}
