/*
 * Request for filtering and paging the order list. Every field is boxed, so any field left unset
 * stays null rather than zero, and scon carries the sort conditions.
 */
package com.android.cargo.request.bean;

import com.android.cargo.bean.SortCondition;
import java.util.List;

/**
 * 订单列表筛选请求
 */
public class OrderFilterRequestBean {
	private String cityCode;
	private Integer currentPage;
	private Integer pageSize;
	private Integer boxType;
	private Integer endTime;
	/**
	 * The list is stored as given, so later changes by the caller show up in this request.
	 */
	private List<SortCondition> scon; // 排序条件

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public Integer getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getBoxType() {
		return boxType;
	}

	public void setBoxType(Integer boxType) {
		this.boxType = boxType;
	}

	public Integer getEndTime() {
		return endTime;
	}

	public void setEndTime(Integer endTime) {
		this.endTime = endTime;
	}

	public List<SortCondition> getScon() {
		return scon;
	}

	public void setScon(List<SortCondition> scon) {
		this.scon = scon;
	}
}
