/*
 * Location upload body. The primitive latitude and longitude are 0.0 when unset, while the boxed
 * user id stays null.
 */
package com.android.cargo.request.bean;

/**
 * GPS 上传请求
 */
public class GPSRequestBean {
	private double latitude; // 纬度
	private double longitude; // 经度
	private Long userId;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
