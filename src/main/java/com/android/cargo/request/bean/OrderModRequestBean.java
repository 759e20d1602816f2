/*
 * Body for an action on one order: an action code, an optional charge and remark, the order itself
 * and the acting user id, each null until set.
 */
package com.android.cargo.request.bean;

import com.android.cargo.bean.OrderBean;

/**
 * 订单操作请求
 */
public class OrderModRequestBean {
	private Integer action; // 操作
	private Double charge; // 金额
	/**
	 * The given OrderBean is held by reference.
	 */
	private OrderBean order;
	private String remark;
	private Long userId;

	public Integer getAction() {
		return action;
	}

	public void setAction(Integer action) {
		this.action = action;
	}

	public Double getCharge() {
		return charge;
	}

	public void setCharge(Double charge) {
		this.charge = charge;
	}

	public OrderBean getOrder() {
		return order;
	}

	public void setOrder(OrderBean order) {
		this.order = order;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
