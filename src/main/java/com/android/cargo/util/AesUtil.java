/*
 * encrypt and desEncrypt share getCipher and differ only in the cipher mode and in where Base64
 * applies: encryption encodes the cipher output, while decryption decodes its input first. Each
 * call builds a new cipher.
 */
package com.android.cargo.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与服务器通讯的 AES 加解密：AES/CBC/PKCS5Padding，密钥与向量取字符串的 UTF-8 字节，
 * 密文为不换行的 Base64
 */
public class AesUtil {

	public static String encrypt(String key, String iv, String data) throws Exception {
		Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, key, iv);
		byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	public static String desEncrypt(String key, String iv, String data) throws Exception {
		Cipher cipher = getCipher(Cipher.DECRYPT_MODE, key, iv);
		byte[] original = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
		return new String(original, "UTF-8");
	}

	private static Cipher getCipher(int mode, String key, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The key must be 16, 24 or 32 bytes and the IV exactly 16 bytes, or init throws;
		// characters that take several UTF-8 bytes count several times toward those lengths.
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
				new IvParameterSpec(iv.getBytes("UTF-8")));
		return cipher;
	}
}
