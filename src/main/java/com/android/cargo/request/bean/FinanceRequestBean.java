/*
 * Finance request body that carries only the user id, null until set.
 */
package com.android.cargo.request.bean;

/**
 * 财务请求
 */
public class FinanceRequestBean {
	private Long userId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
