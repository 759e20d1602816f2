/*
 * One extra charge on an order: a charge name paired with a boxed amount that stays null when not
 * given.
 */
package com.android.cargo.bean;

/**
 * 订单附加费
 */
public class OrderAdditionBean {
    private String additionName; // 附加费名称
    private Double carrierAdditionFee; // 附加费金额

    public String getAdditionName() {
        return additionName;
    }

    public void setAdditionName(String additionName) {
        this.additionName = additionName;
    }

    public Double getCarrierAdditionFee() {
        return carrierAdditionFee;
    }

    public void setCarrierAdditionFee(Double carrierAdditionFee) {
        this.carrierAdditionFee = carrierAdditionFee;
    }
}
