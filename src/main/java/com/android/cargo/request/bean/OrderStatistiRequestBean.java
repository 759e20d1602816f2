/*
 * Query and statistics request for one user's orders, with paging, a time range and sort
 * conditions. Orders can be filtered by a list of statuses or by a single status. Every field is
 * boxed and stays null until set.
 */
package com.android.cargo.request.bean;

import com.android.cargo.bean.SortCondition;
import java.util.List;

/**
 * 订单查询与统计请求
 */
public class OrderStatistiRequestBean {
	private Integer currentPage;
	private Integer pageSize;
	private Integer startTime;
	private Integer endTime;
	private Long userId;
	/**
	 * Both lists are stored as given, not copied, so later changes by the caller show up here.
	 */
	private List<SortCondition> scon; // 排序条件
	private List<Integer> filterStatu; // 按多个状态筛选
	/**
	 * A Byte, so it only holds -128 through 127, unlike the Integer entries in filterStatu.
	 */
	private Byte status; // 按单个状态筛选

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

	public Integer getStartTime() {
		return startTime;
	}

	public void setStartTime(Integer startTime) {
		this.startTime = startTime;
	}

	public Integer getEndTime() {
		return endTime;
	}

	public void setEndTime(Integer endTime) {
		this.endTime = endTime;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public List<SortCondition> getScon() {
		return scon;
	}

	public void setScon(List<SortCondition> scon) {
		this.scon = scon;
	}

	public List<Integer> getFilterStatu() {
		return filterStatu;
	}

	public void setFilterStatu(List<Integer> filterStatu) {
		this.filterStatu = filterStatu;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}
}
