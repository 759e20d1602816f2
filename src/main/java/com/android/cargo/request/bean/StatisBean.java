/*
 * Income statistics reply that pairs an order count with total earnings, both null when absent.
 */
package com.android.cargo.request.bean;

/**
 * 收入统计：做单数、做单收入
 */
public class StatisBean {
	private Integer size; // 做单数
	private Double cost; // 做单收入

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public Double getCost() {
		return cost;
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}
}
