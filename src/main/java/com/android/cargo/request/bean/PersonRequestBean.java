/*
 * Request to change profile data. It carries the old and new password or the old and new phone
 * number, a verification code and the trucker record, and type selects which change is meant.
 */
package com.android.cargo.request.bean;

import com.android.cargo.bean.TruckerBean;

/**
 * 个人信息修改请求（密码、手机号）
 */
public class PersonRequestBean {
	/**
	 * The given TruckerBean is held by reference.
	 */
	private TruckerBean trucker;
	private String pwd; // 原密码
	private String newPwd; // 新密码
	/**
	 * Boxed, so an unset type is null rather than 0, which keeps it distinct from the password
	 * change value.
	 */
	private Integer type; // 0：修改密码
	private String phone; // 原手机号
	private String newPhone; // 新手机号
	private String verifyCode; // 验证码

	public TruckerBean getTrucker() {
		return trucker;
	}

	public void setTrucker(TruckerBean trucker) {
		this.trucker = trucker;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNewPhone() {
		return newPhone;
	}

	public void setNewPhone(String newPhone) {
		this.newPhone = newPhone;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
