/*
 * Performs one request and reply exchange over a new TCP socket. The UTF-8 content is written,
 * output is shut down, and bytes are read until a zero byte or the end of the stream. Progress and
 * errors are posted as messages to a ScoketHandler on the main looper. After the socket closes,
 * the reply text, or the out-of-service code if anything failed, is broadcast under the caller's
 * action. The host and port come from string resources.
 */
package com.android.cargo.scoket;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.android.cargo.R;
import com.android.cargo.app.MyApplication;
import com.android.cargo.data.Const;
import com.android.cargo.handler.ScoketHandler;
import com.android.cargo.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 发送 socket 请求，并把服务器的返回以广播 action 发出（extra "response"）；
 * 失败时 "response" 为 "1004"。须在子线程中调用。
 */
public class SocketDo {

	private String TAG = "SocketDo";

	// SocketDo runs on threads without a Looper, so the handler takes the main one.
	private ScoketHandler scoketHandler = new ScoketHandler(Looper.getMainLooper());

	public void getReceiver(String action, String content) {
		Context context = MyApplication.getContext();
		// Preset to the out-of-service code so that every failure path broadcasts it; only a
		// completed read replaces it.
		String response = String.valueOf(ScoketHandler.SOCKET_OUT_SERVICE);
		Socket socket = new Socket();
		try {
			String host = context.getString(R.string.socket_host);
			int port = Integer.parseInt(context.getString(R.string.socket_port));
			socket.connect(new InetSocketAddress(host, port), Const.SOCKET_TIMOUT);
			socket.setSoTimeout(Const.SOCKET_READ_TIMOUT);
			OutputStream out = socket.getOutputStream();
			out.write(content.getBytes("UTF-8"));
			out.flush();
			// Shutting down output tells the server the request has ended while keeping the input
			// open for the reply.
			socket.shutdownOutput();
			sendMessage(ScoketHandler.SOCKET_OUT_SUCCESS, null);
			// 读到 "\0" 或流结束为止
			InputStream in = new BufferedInputStream(socket.getInputStream());
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			int b;
			// A reply of "ok\0rest" yields "ok"; bytes after the first zero byte are ignored.
			while ((b = in.read()) != -1 && b != 0) {
				reply.write(b);
			}
			response = reply.toString("UTF-8");
			sendMessage(ScoketHandler.SOCKET_IN, response);
		} catch (UnknownHostException e) {
			LogUtil.e(TAG, action + "：" + e);
			sendMessage(ScoketHandler.SOCKET_OUT_UNKNOW, null);
		} catch (SocketTimeoutException e) {
			LogUtil.e(TAG, action + "：" + e);
			sendMessage(ScoketHandler.SOCKET_OUT_OUTTIME, null);
		} catch (ConnectException e) {
			LogUtil.e(TAG, action + "：" + e);
			sendMessage(ScoketHandler.SOCKET_OUT_SERVICE, null);
		} catch (IOException e) {
			LogUtil.e(TAG, action + "：" + e);
			sendMessage(ScoketHandler.SOCKET_OUT_IN, null);
		} catch (Exception e) {
			LogUtil.e(TAG, action + "：" + e);
			sendMessage(ScoketHandler.SOCKET_OUT_FAIL, null);
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				LogUtil.e(TAG, "关闭socket异常：" + e);
			}
		}
		// The broadcast comes after the finally block, so listeners get a response on success and
		// on failure alike.
		Intent intent = new Intent(action);
		intent.putExtra("response", response);
		context.sendBroadcast(intent);
	}

	private void sendMessage(int what, Object obj) {
		// obj stays null for status-only messages; only SOCKET_IN carries the reply text.
		Message msg = scoketHandler.obtainMessage(what);
		msg.obj = obj;
		msg.sendToTarget();
	}
}
