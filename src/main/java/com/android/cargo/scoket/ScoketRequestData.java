/*
 * Builds the colon-separated text frames sent to the server: the user id from shared preferences,
 * the command, a 16-character IV field and the request body. getRequestData AES-encrypts the JSON
 * body with the nonce and a fresh random IV, and ends the frame with a NUL character.
 * getRequestDatas sends the JSON unencrypted, with a fixed IV field and no terminator. Both store
 * the frame in the shared static requestData before returning it.
 */
package com.android.cargo.scoket;

import com.android.cargo.app.MyApplication;
import com.android.cargo.data.Const;
import com.android.cargo.util.AesUtil;
import com.android.cargo.util.JsonUtils;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtils;

import java.security.SecureRandom;

/* 
 * 此类用于  发送给服务器的数据的格式封装。
 */
public class ScoketRequestData {
	private static String TAG = "ScoketRequestData";
	private static String COLON = ":";
	/**
	 * NUL character appended after the encrypted body to mark the end of a frame.
	 */
	public static String HUICHE = "\0";
	public static String requestData;

	public static void setRequestData(String requestData) {
		ScoketRequestData.requestData = requestData;
	}

	/**
	 * 
	 * @param cmd
	 *            应用的 标识。
	 * @param nonce
	 *            加密种子
	 * @param ob
	 *            要请求的数据实体
	 * @return
	 */
	public static String getRequestData(String cmd, String nonce, Object ob) {
		LogUtil.e(TAG, "上传的数据" + JsonUtils.writeValueAsString(ob));
		LogUtil.e(TAG,
				"加密前的长度:" + JsonUtils.writeValueAsString(ob).getBytes().length);
		// Falls back to user id 1 when none is stored; the cast expects the stored value to be a
		// Long.
		Long userId = (Long) SPUtils.get(MyApplication.getContext(),
				Const.USER_ID, 1L);
		try {
			// 每次请求一个随机向量，随报文明文发给服务器
			String iv = String.format("%016x", new SecureRandom().nextLong());
			// Example: user 42 with cmd "login" gives "42:login:<16 hex digits>:<ciphertext>\0";
			// %016x always renders the random long as exactly 16 lowercase hex digits, negative
			// values included.
			requestData = userId + COLON + cmd + COLON + iv
					+ COLON
					+ AesUtil.encrypt(nonce, iv, JsonUtils.writeValueAsString(ob))
					+ HUICHE;
			LogUtil.e(TAG, requestData);
			LogUtil.e(TAG,
					"加密后的长度:"
							+ AesUtil
									.encrypt(nonce, iv, JsonUtils.writeValueAsString(ob))
									.getBytes().length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If encryption throws, requestData is not reassigned, so this returns whatever the static
		// field already held (null if no frame was built yet).
		return requestData;
	}

	public static String getRequestDatas(String cmd, String nonce, Object ob) {
		LogUtil.e(TAG, "上传的数据" + JsonUtils.writeValueAsString(ob));
		LogUtil.e(TAG,
				"加密前的长度:" + JsonUtils.writeValueAsString(ob).getBytes().length);
		try {
			Long userId = (Long) SPUtils.get(MyApplication.getContext(),
					Const.USER_ID, 1L);
			requestData = userId + COLON + cmd + COLON + "aabbccddeeffgghh"
					+ COLON + JsonUtils.writeValueAsString(ob);
			LogUtil.e(TAG, requestData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestData;
	}
}
