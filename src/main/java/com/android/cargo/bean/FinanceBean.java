/*
 * Serializable data holder for one user's funds record: ids, deposited and available amounts,
 * frozen money, status and withdrawal bank details. Every field is a boxed type, so null stands
 * for a value never set. The class does no arithmetic and no cross-checks between the amounts.
 */
package com.android.cargo.bean;

import java.io.Serializable;

/**
 * Finance实体bean
 */
public class FinanceBean implements Serializable {

    /**
     * 主键
     */
    private Long id;

    /**
     * 使用者ID
     */
    private Long masterUserId;

    /**
     * 存入资金数量
     */
    private Double charge;

    /**
     * 状态
     */
    private Byte statu;

    /**
     * 提现银行
     */
    private String bank;

    /**
     * 提现渠道
     */
    private Integer bankClass;

    /**
     * 可用资金数量
     */
    private Double availableCharge;

    /**
     * Read and written only through its own accessors. Nothing here derives it from charge or
     * availableCharge.
     */
    private Double frozenMoney;

    public Double getFrozenMoney() {
        return frozenMoney;
    }

    public void setFrozenMoney(Double frozenMoney) {
        this.frozenMoney = frozenMoney;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMasterUserId() {
        return masterUserId;
    }

    public void setMasterUserId(Long masterUserId) {
        this.masterUserId = masterUserId;
    }

    public Double getCharge() {
        return charge;
    }

    public void setCharge(Double charge) {
        this.charge = charge;
    }

    public Byte getStatu() {
        return statu;
    }

    public void setStatu(Byte statu) {
        this.statu = statu;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public Integer getBankClass() {
        return bankClass;
    }

    public void setBankClass(Integer bankClass) {
        this.bankClass = bankClass;
    }

    public Double getAvailableCharge() {
        return availableCharge;
    }

    public void setAvailableCharge(Double availableCharge) {
        this.availableCharge = availableCharge;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Finance");
        sb.append("{id=").append(id);
        sb.append(", masterUserId=").append(masterUserId);
        sb.append(", charge=").append(charge);
        sb.append(", statu=").append(statu);
        sb.append(", bank=").append(bank);
        sb.append(", bankClass=").append(bankClass);
        sb.append(", availableCharge=").append(availableCharge);
        sb.append('}');
        return sb.toString();
    }
}
