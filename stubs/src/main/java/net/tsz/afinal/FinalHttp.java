// Replacement for afinal's FinalHttp: a small working HTTP client. post sends a real
// multipart/form-data POST with HttpURLConnection on a background thread; onStart is called at
// once, the answer on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public class FinalHttp {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private int timeout;

	/** Connect and read timeout, in milliseconds. */
	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				send(url, params, callBack);
			}
		}).start();
	}

	private void send(String url, AjaxParams params, final AjaxCallBack<String> callBack) {
		HttpURLConnection conn = null;
		try {
			String boundary = "----FinalHttp" + UUID.randomUUID().toString().replace("-", "");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			for (Map.Entry<String, File> entry : params.getFiles().entrySet()) {
				File file = entry.getValue();
				out.write(("--" + boundary + "\r\n"
						+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n"
						+ "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				InputStream in = new FileInputStream(file);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			out.close();

			final int code = conn.getResponseCode();
			if (code >= 200 && code < 300) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				InputStream in = conn.getInputStream();
				try {
					copy(in, body);
				} finally {
					in.close();
				}
				final String result = new String(body.toByteArray(), StandardCharsets.UTF_8);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onSuccess(result);
					}
				});
			} else {
				final String msg = code + " " + conn.getResponseMessage();
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onFailure(new IOException(msg), code, msg);
					}
				});
			}
		} catch (final IOException e) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onFailure(e, 0, e.toString());
				}
			});
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
