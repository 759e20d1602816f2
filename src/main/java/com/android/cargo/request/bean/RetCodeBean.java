/*
 * Generic server reply. Because data is an untyped Object, the caller that reads it decides how to
 * convert it, and code is 0 until set.
 */
package com.android.cargo.request.bean;

/**
 * 服务器返回：返回码、信息、数据
 */
public class RetCodeBean {
	private int code; // 返回码
	private String msg; // 信息
	private Object data; // 数据

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
