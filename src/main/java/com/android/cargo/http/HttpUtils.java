/*
 * Sends form-encoded POST requests over HttpURLConnection. Parameters are URL-encoded as
 * name=value pairs joined by &, written as the body, and the whole response is read back as UTF-8
 * text. Connecting and reading each time out after 15 seconds. A connect timeout surfaces as
 * ConnectTimeoutException and any non-200 status as IOException, and the connection is
 * disconnected on every path.
 */
package com.android.cargo.http;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * HTTP 请求
 */
public class HttpUtils {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 15000;

	/**
	 * 以 UTF-8 表单字段 POST 参数，返回响应内容
	 * 
	 * @param encoding 调用处都传 ""，不使用
	 */
	public static String postTableData(String url, List<NameValuePair> params, String encoding)
			throws ConnectTimeoutException, IOException, XmlPullParserException {
		StringBuilder body = new StringBuilder();
		// Pairs (a, "x y") and (b, null) encode to "a=x+y&b=": a null value keeps the name with an
		// empty value.
		for (NameValuePair pair : params) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
			if (pair.getValue() != null) {
				body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			try {
				// Only a timeout during connect is mapped here; a read timeout later propagates as
				// SocketTimeoutException, which is an IOException.
				conn.connect();
			} catch (SocketTimeoutException e) {
				throw new ConnectTimeoutException("连接超时：" + url);
			}
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// Any code other than 200, including other 2xx codes, is treated as a failure.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + "：" + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				result.write(buf, 0, len);
			}
			in.close();
			return result.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
