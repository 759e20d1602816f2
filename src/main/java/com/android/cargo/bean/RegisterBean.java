/*
 * Carries a single string, valid, read and written through a getter and setter.
 */
package com.android.cargo.bean;

/**
 * 用户注册结果类
 */
public class RegisterBean {
	private String valid;//验证码

	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	
}
