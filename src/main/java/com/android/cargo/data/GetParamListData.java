/*
 * Builds the ordered name/value parameter lists sent with HTTP form requests, each from either a
 * map or plain strings. The map-based builders read known keys and convert any present value with
 * String.valueOf. Login and user-data builders send a missing value as null, while registration
 * sends "". Login also appends four device details from Util.
 */
package com.android.cargo.data;

import android.app.Activity;

import com.android.cargo.activity.LoginActivity;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetParamListData {

	private static String TAG = "GetParamListData";
	/**
	 * Parameter names for the device details that only getLoginList appends, after the phone
	 * number and password.
	 */
	private static String IMEI = "imei";
	private static String IMSI = "imsi";
	private static String RES = "res";
	private static String MODEL = "model";

	/**
	 * Returns six pairs in a fixed order: phone number, password, imei, imsi, res, model. For
	 * example, a map holding only the phone number still yields a password pair, with a null
	 * value.
	 */
	public static List<NameValuePair> getLoginList(Activity activity,
			Map<String, Object> map) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		String name = null;
		String password = null;
		if (map.get(LoginActivity.PHONE_NUM) != null) {
			name = String.valueOf(map.get(LoginActivity.PHONE_NUM));
		}

		if (map.get(LoginActivity.PASSWORD) != null) {
			password = String.valueOf(map.get(LoginActivity.PASSWORD));
		}

		LogUtil.e(TAG, "name===" + name);
		params.add(new BasicNameValuePair(LoginActivity.PHONE_NUM, name));
		params.add(new BasicNameValuePair(LoginActivity.PASSWORD, password));

		params.add(new BasicNameValuePair(IMEI, Util.getImei()));
		params.add(new BasicNameValuePair(IMSI, Util.getImsi()));
		params.add(new BasicNameValuePair(RES, Util.getRes(activity)));
		params.add(new BasicNameValuePair(MODEL, Util.getModel()));

		return params;
	}

	/**
	 * Returns three pairs and sends the password under "pwd" rather than the LoginActivity key. A
	 * map holding only the phone number gives pwd="" and source="".
	 */
	public static List<NameValuePair> getRegisterList(Map<String, Object> map) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String name = "";// 注册账号：手机号
		String password = "";// 密码
		String source = "";// 来源
		if (map.get(LoginActivity.PHONE_NUM) != null) {
			name = String.valueOf(map.get(LoginActivity.PHONE_NUM));
		}

		if (map.get(LoginActivity.PASSWORD) != null) {
			password = String.valueOf(map.get(LoginActivity.PASSWORD));
		}

		if (map.get(LoginActivity.SOURCE) != null) {
			source = String.valueOf(map.get(LoginActivity.SOURCE));
			LogUtil.e(TAG, "渠道号===" + source);
		}
		params.add(new BasicNameValuePair(LoginActivity.PHONE_NUM, name));
		params.add(new BasicNameValuePair("pwd", password));
		params.add(new BasicNameValuePair("source", source));
		return params;
	}

	public static List<NameValuePair> getPhoneList(String phone) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone", phone));
		return params;
	}

	/**
	 * The source pair is always the constant "1" here, whatever the caller passes; only phone and
	 * code vary.
	 */
	public static List<NameValuePair> getSecurityList(String phone, String code) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("source", "1"));
		return params;
	}
	/**
	 * Reads the "account" and "content" keys; either one is sent as a null value when absent from
	 * the map.
	 */
	public static List<NameValuePair> getUserDataList(Activity activity,
			Map<String, Object> map) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		String account = null;
		String content = null;
		if (map.get("account") != null) {
			account = String.valueOf(map.get("account"));
		}
		
		if (map.get("content") != null) {
			content = String.valueOf(map.get("content"));
		}
		
		LogUtil.e(TAG, "account===" + account);
		LogUtil.e(TAG, "content===" + content);
		params.add(new BasicNameValuePair("account", account));
		params.add(new BasicNameValuePair("content", content));
		return params;
	}
	
}
