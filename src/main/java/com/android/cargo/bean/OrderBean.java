/*
 * Serializable data holder for one transport order: places, contacts, container and cargo details,
 * many fee amounts, status codes, party and carrier ids, and integer time values. Besides the
 * accessors it has several constructors, each filling a different subset of fields and leaving the
 * rest null. One of them builds an order from form-style strings by parsing each numeric value.
 * toString prints a fixed subset of the fields.
 */
package com.android.cargo.bean;

import java.io.Serializable;

/**
 * Order实体bean
 */
public class OrderBean implements Serializable {

   		/**
   		 * No constructor sets these master and slave account names and phones; they are filled
   		 * only through setters, and toString leaves them out.
   		 */
   		private String masterName;
		private String masterPhone;
		private String masterSlavePhone;
		private String masterSlaveName;
		/**
		 * The carrier-side amounts and cargo measures (box and piece counts, gross weight, bulk,
		 * final cost) are stored as given. Nothing in the class derives one of them from another.
		 */
		private Double carrierTruckingFee;
	    private Double carrierFinalMoney;
	   	private Integer boxCount;
		private Double roughWeight;
		private Integer piecesCount;
		private Double bulk;
		private Double finalCost;
		/**
		 * The two addition fees are independent fields with separate accessors. Setting one never
		 * touches the other or truckingFee.
		 */
		private Double truckingAdditionFee;//主账号发给车队的运输费调整费
		private Double carrierAdditionFee;//主账号发给车队的运输费调整费
        private String contactTel; //主账号联系人

   	/**
   	 * Integer like the other time fields. The class stores whatever number the caller supplies and
   	 * does no unit conversion.
   	 */
   	private Integer arriveBinTime;
   	private Integer delayTime;

    /**
     * 主键
     */
    private Long id;

    /**
     * 启运地名称(书面)
     */
    private String orignPlace;

    /**
     * 目的地名称
     */
    private String destPlace;

    /**
     * 联系人
     */
    private String contact;

    /**
     * 联系人电话
     */
    private String contactPhone;
    /**
     * 重量
     */
    private Float weight;

    /**
     * 箱型
     */
    private Byte ctype;

    /**
     * 堆场代码
     */
    private String yard;

    /**
     * 截关时间
     */
    private Integer closeTime;

    /**
     * 品名
     */
    private String product;
    /**
     * 异常情况描述
     */
    private String unnormal;

    /**
     * 备注
     */
    private String remark;
    /**
     * 拖车费
     */
    private Double truckingFee;

    /**
     * 吊装费
     */
    private Double craneFee;

    /**
     * 还柜费
     */
    private Double returnFee;

    /**
     * 随柜费
     */
    private Double suifcaseFee;

    /**
     * 此项订单的入仓费
     */
    private Double inwardCharge;

    /**
     * 早装附加费
     */
    private Double earlyInwardCharge;

    /**
     * 压车附加费
     */
    private Double laterInwardCharge;

    /**
     * 状态
     */
    private Byte statu;

    /**
     * 白卡
     */
    private Byte whiteCard;

    /**
     * 类型
     */
    private Byte type;

    /**
     * 通关时间
     */
    private Integer clearanceTime;

    /**
     * 随柜时间
     */
    private Integer suifcaseTime;

    /**
     * 吊装时间
     */
    private Integer handlingTime;
	/**
	 * 订单优惠金额
	 */
	private Double orderDiscount;
    /**
     * 使用者ID
     */
    private Long masterUserId;

    /**
     * 使用者从账号ID
     */
    private Long slaveUserId;

    /**
     * 箱号
     */
    private String boxNo;

    /**
     * 铅封号
     */
    private String sealNo;

    /**
     * 承运方名称
     */
    private String carrier;

    /**
     * 承运方车队ID
     */
    private Long carrierId;

    /**
     * 车队电话
     */
    private String carrierPhone;

    /**
     * 车牌号
     */
    private String plateNo;

    /**
     * 城市码
     */
    private String cityCode;

    /**
     * 提单号
     */
    private String blNo;

    /**
     * 提单时间
     */
    private Integer blTime;

    /**
     * 完成时间
     */
    private Integer completedTime;

    /**
     * 最近更新时间
     */
    private Integer lastUpdateTime;

    /**
     * 创建时间
     */
    private Integer createTime;

    /**
     * A caller-supplied string kept apart from the numeric id.
     */
    private String orderNo;//订单的编号

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getMasterPhone() {
        return masterPhone;
    }

    public void setMasterPhone(String masterPhone) {
        this.masterPhone = masterPhone;
    }

    public String getMasterSlavePhone() {
        return masterSlavePhone;
    }

    public void setMasterSlavePhone(String masterSlavePhone) {
        this.masterSlavePhone = masterSlavePhone;
    }

    public String getMasterSlaveName() {
        return masterSlaveName;
    }

    public void setMasterSlaveName(String masterSlaveName) {
        this.masterSlaveName = masterSlaveName;
    }

    public Double getTruckingAdditionFee() {
        return truckingAdditionFee;
    }

    public void setTruckingAdditionFee(Double truckingAdditionFee) {
        this.truckingAdditionFee = truckingAdditionFee;
    }

    public Double getCarrierAdditionFee() {
        return carrierAdditionFee;
    }

    public void setCarrierAdditionFee(Double carrierAdditionFee) {
        this.carrierAdditionFee = carrierAdditionFee;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    /**
     * No constructor sets arriveBinTime or delayTime. Of the two, toString prints only delayTime.
     */
    public Integer getArriveBinTime() {
		return arriveBinTime;
	}

	public void setArriveBinTime(Integer arriveBinTime) {
		this.arriveBinTime = arriveBinTime;
	}

	public Double getCarrierTruckingFee() {
		return carrierTruckingFee;
	}

	public void setCarrierTruckingFee(Double carrierTruckingFee) {
		this.carrierTruckingFee = carrierTruckingFee;
	}

	public Double getCarrierFinalMoney() {
		return carrierFinalMoney;
	}

	public void setCarrierFinalMoney(Double carrierFinalMoney) {
		this.carrierFinalMoney = carrierFinalMoney;
	}

	public Integer getBoxCount() {
		return boxCount;
	}

	public void setBoxCount(Integer boxCount) {
		this.boxCount = boxCount;
	}

	public Double getRoughWeight() {
		return roughWeight;
	}

	public void setRoughWeight(Double roughWeight) {
		this.roughWeight = roughWeight;
	}

	public Integer getPiecesCount() {
		return piecesCount;
	}

	public void setPiecesCount(Integer piecesCount) {
		this.piecesCount = piecesCount;
	}

	public Double getBulk() {
		return bulk;
	}

	public void setBulk(Double bulk) {
		this.bulk = bulk;
	}

	/**
	 * Stored as given; it is not recomputed from the fee fields or orderDiscount.
	 */
	public Double getFinalCost() {
		return finalCost;
	}

	public void setFinalCost(Double finalCost) {
		this.finalCost = finalCost;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The string constructor sets contactPhone along with contact, but toString prints only
	 * contact.
	 */
	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public Integer getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(Integer delayTime) {
		this.delayTime = delayTime;
	}

	/**
	 * Leaves every field null for callers to fill through setters.
	 */
	public OrderBean() {
    }

    /**
     * Sets only id; every other field stays null.
     */
    public OrderBean(Long id) {
        this.id = id;
    }

    /**
     * Sets id and status only.
     */
    public OrderBean(Long id, Byte statu) {
        this.id = id;
        this.statu = statu;
    }

    /**
     * Sets the carrier name, id, phone and plate number together with id, status and
     * lastUpdateTime. All other fields, fees included, stay null.
     */
    public OrderBean(Long id, Byte statu, String carrier, Long carrierId, String carrierPhone, String plateNo, Integer lastUpdateTime) {
        this.id = id;
        this.statu = statu;
        this.carrier = carrier;
        this.carrierId = carrierId;
        this.carrierPhone = carrierPhone;
        this.plateNo = plateNo;
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Takes the fee before status. In the two-argument constructor status comes straight after id,
     * so arguments must be matched by type and position.
     */
    public OrderBean(Long id, Double suifcaseFee, Byte statu, Integer suifcaseTime, String  boxNo) {
        this.id = id;
        this.suifcaseFee = suifcaseFee;
        this.statu = statu;
        this.suifcaseTime = suifcaseTime;
        this.boxNo = boxNo;
    }

    /**
     * Builds an order from strings, storing text as given and parsing the numeric values. Several
     * parameters land in fields with other names: getLoadBoxTime goes to handlingTime, thesuitcase
     * to suifcaseFee, stillBoxTip to returnFee, craneCharge to craneFee, cutOffTime to closeTime
     * and isWhiteCard to whiteCard. A null or malformed string passed to parseByte or parseInt
     * throws NumberFormatException, while a null passed to parseFloat or parseDouble throws
     * NullPointerException. id, statu and the other unlisted fields stay null.
     */
    public OrderBean( String cityCode,  String type,  String yard,  String orignPlace,
                               String destPlace,  String contact, String contactPhone,  String blNo,
                                String ctype,  String weight,  String product,  String unnormal,  String remark,
                                String truckingFee,  String getLoadBoxTime,  String thesuitcase,
                                String stillBoxTip,  String craneCharge,  String cutOffTime,
                                String  isWhiteCard) {
        this.cityCode = cityCode;
        // parseByte accepts only decimal -128 to 127: "2" gives 2, while "128" or "2.0" throws
        // NumberFormatException.
        this.type = Byte.parseByte(type);
        this.yard = yard;
        this.orignPlace = orignPlace;
        this.destPlace = destPlace;
        this.contact = contact;
        this.contactPhone = contactPhone;
        this.blNo = blNo;
        this.ctype = Byte.parseByte(ctype);
        // Parsed as a float, so "12.5" stores 12.5f and "12,5" throws NumberFormatException.
        this.weight = Float.parseFloat(weight);
        this.product = product;
        this.unnormal = unnormal;
        this.remark = remark;
        // Fee strings become doubles, so "300" stores 300.0. An empty string throws
        // NumberFormatException, so blank form fields need a number before this call.
        this.truckingFee=Double.parseDouble(truckingFee);
        // Uses parseInt, so "1.5" or a value above 2147483647 throws.
        this.handlingTime=Integer.parseInt(getLoadBoxTime);
        this.suifcaseFee=Double.parseDouble(thesuitcase);
        // craneFee is assigned before returnFee, although stillBoxTip comes before craneCharge in
        // the parameter list. Arguments bind by position, not by this order.
        this.craneFee=Double.parseDouble(craneCharge);
        this.returnFee=Double.parseDouble(stillBoxTip);
        this.closeTime=Integer.parseInt(cutOffTime);
        // Same Byte range rule as type and ctype.
        this.whiteCard = Byte.parseByte(isWhiteCard);
    }


    public Long getId () {
        return id;
    }

    public void setId (Long id) {
        this.id = id;
    }

    public String getOrignPlace () {
        return orignPlace;
    }

    public void setOrignPlace (String orignPlace) {
        this.orignPlace = orignPlace;
    }

    public String getDestPlace () {
        return destPlace;
    }

    public void setDestPlace (String destPlace) {
        this.destPlace = destPlace;
    }

    public String getContact () {
        return contact;
    }

    public void setContact (String contact) {
        this.contact = contact;
    }

    /**
     * Float here, while roughWeight is a separate Double field. Neither is converted into the
     * other.
     */
    public Float getWeight () {
        return weight;
    }

    public void setWeight (Float weight) {
        this.weight = weight;
    }

    /**
     * ctype, statu, whiteCard and type are Byte codes, stored without any check against allowed
     * values.
     */
    public Byte getCtype () {
        return ctype;
    }

    public void setCtype (Byte ctype) {
        this.ctype = ctype;
    }

    public String getYard () {
        return yard;
    }

    public void setYard (String yard) {
        this.yard = yard;
    }


    /**
     * The string constructor fills this from cutOffTime.
     */
    public Integer getCloseTime () {
        return closeTime;
    }

    public void setCloseTime (Integer closeTime) {
        this.closeTime = closeTime;
    }

    public String getUnnormal () {
        return unnormal;
    }

    public void setUnnormal (String unnormal) {
        this.unnormal = unnormal;
    }



    public Double getTruckingFee () {
        return truckingFee;
    }

    public void setTruckingFee (Double truckingFee) {
        this.truckingFee = truckingFee;
    }

    public Double getCraneFee () {
        return craneFee;
    }

    public void setCraneFee (Double craneFee) {
        this.craneFee = craneFee;
    }

    public Double getReturnFee () {
        return returnFee;
    }

    public void setReturnFee (Double returnFee) {
        this.returnFee = returnFee;
    }


    /**
     * Set by the five-argument constructor and by the string constructor, the latter from
     * thesuitcase.
     */
    public Double getSuifcaseFee() {
        return suifcaseFee;
    }

    public void setSuifcaseFee (Double suifcaseFee) {
        this.suifcaseFee = suifcaseFee;
    }

    public Double getInwardCharge () {
        return inwardCharge;
    }

    public void setInwardCharge (Double inwardCharge) {
        this.inwardCharge = inwardCharge;
    }

    public Double getEarlyInwardCharge () {
        return earlyInwardCharge;
    }

    public void setEarlyInwardCharge (Double earlyInwardCharge) {
        this.earlyInwardCharge = earlyInwardCharge;
    }

    public Double getLaterInwardCharge () {
        return laterInwardCharge;
    }

    public void setLaterInwardCharge (Double laterInwardCharge) {
        this.laterInwardCharge = laterInwardCharge;
    }

    public Byte getStatu () {
        return statu;
    }

    public void setStatu (Byte statu) {
        this.statu = statu;
    }

    public Byte getWhiteCard () {
        return whiteCard;
    }

    public void setWhiteCard (Byte whiteCard) {
        this.whiteCard = whiteCard;
    }

    public Byte getType () {
        return type;
    }

    public void setType (Byte type) {
        this.type = type;
    }

    public Integer getClearanceTime () {
        return clearanceTime;
    }

    public void setClearanceTime (Integer clearanceTime) {
        this.clearanceTime = clearanceTime;
    }

    public Integer getSuifcaseTime () {
        return suifcaseTime;
    }

    public void setSuifcaseTime (Integer suifcaseTime) {
        this.suifcaseTime = suifcaseTime;
    }

    /**
     * The string constructor fills this from getLoadBoxTime.
     */
    public Integer getHandlingTime () {
        return handlingTime;
    }

    public void setHandlingTime (Integer handlingTime) {
        this.handlingTime = handlingTime;
    }

	/**
	 * Stored as given; nothing in the class subtracts it from any fee.
	 */
	public Double getOrderDiscount() {
		return orderDiscount;
	}

	public void setOrderDiscount(Double orderDiscount) {
		this.orderDiscount = orderDiscount;
	}

	public Long getMasterUserId() {
        return masterUserId;
    }

    public void setMasterUserId (Long masterUserId) {
        this.masterUserId = masterUserId;
    }

    public Long getSlaveUserId () {
        return slaveUserId;
    }

    public void setSlaveUserId (Long slaveUserId) {
        this.slaveUserId = slaveUserId;
    }

    public String getBoxNo () {
        return boxNo;
    }

    public void setBoxNo (String boxNo) {
        this.boxNo = boxNo;
    }

    public String getSealNo () {
        return sealNo;
    }

    public void setSealNo (String sealNo) {
        this.sealNo = sealNo;
    }

    public String getCarrier () {
        return carrier;
    }

    public void setCarrier (String carrier) {
        this.carrier = carrier;
    }

    /**
     * The seven-argument constructor also sets carrierId together with carrier, carrierPhone and
     * plateNo.
     */
    public Long getCarrierId () {
        return carrierId;
    }

    public void setCarrierId (Long carrierId) {
        this.carrierId = carrierId;
    }

    public String getCarrierPhone () {
        return carrierPhone;
    }

    public void setCarrierPhone (String carrierPhone) {
        this.carrierPhone = carrierPhone;
    }

    public String getPlateNo () {
        return plateNo;
    }

    public void setPlateNo (String plateNo) {
        this.plateNo = plateNo;
    }

    public String getCityCode () {
        return cityCode;
    }

    public void setCityCode (String cityCode) {
        this.cityCode = cityCode;
    }

    public String getBlNo () {
        return blNo;
    }

    public void setBlNo (String blNo) {
        this.blNo = blNo;
    }

    public Integer getBlTime () {
        return blTime;
    }

    public void setBlTime (Integer blTime) {
        this.blTime = blTime;
    }

    public Integer getCompletedTime () {
        return completedTime;
    }

    public void setCompletedTime (Integer completedTime) {
        this.completedTime = completedTime;
    }

    /**
     * The seven-argument constructor sets lastUpdateTime, but createTime, completedTime and blTime
     * are set only through their setters.
     */
    public Integer getLastUpdateTime () {
        return lastUpdateTime;
    }

    public void setLastUpdateTime (Integer lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Integer getCreateTime () {
        return createTime;
    }

    public void setCreateTime (Integer createTime) {
        this.createTime = createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Order");
        sb.append("{id=").append(id);
        sb.append(", orignPlace=").append(orignPlace);
        sb.append(", destPlace=").append(destPlace);
        sb.append(", contact=").append(contact);
        sb.append(", weight=").append(weight);
        sb.append(", ctype=").append(ctype);
        sb.append(", yard=").append(yard);
        sb.append(", closeTime=").append(closeTime);
        sb.append(", unnormal=").append(unnormal);
        sb.append(", truckingFee=").append(truckingFee);
        sb.append(", craneFee=").append(craneFee);
        sb.append(", returnFee=").append(returnFee);
        sb.append(", suifcaseFee=").append(suifcaseFee);
        sb.append(", inwardCharge=").append(inwardCharge);
        sb.append(", earlyInwardCharge=").append(earlyInwardCharge);
        sb.append(", laterInwardCharge=").append(laterInwardCharge);
        sb.append(", statu=").append(statu);
        sb.append(", whiteCard=").append(whiteCard);
        sb.append(", type=").append(type);
        sb.append(", clearanceTime=").append(clearanceTime);
        sb.append(", suifcaseTime=").append(suifcaseTime);
        sb.append(", handlingTime=").append(handlingTime);
        sb.append(", orderDiscount=").append(orderDiscount);
        sb.append(", masterUserId=").append(masterUserId);
        sb.append(", slaveUserId=").append(slaveUserId);
        sb.append(", boxNo=").append(boxNo);
        sb.append(", sealNo=").append(sealNo);
        sb.append(", carrier=").append(carrier);
        sb.append(", carrierId=").append(carrierId);
        sb.append(", carrierPhone=").append(carrierPhone);
        sb.append(", plateNo=").append(plateNo);
        sb.append(", cityCode=").append(cityCode);
        sb.append(", blNo=").append(blNo);
        sb.append(", blTime=").append(blTime);
        sb.append(", completedTime=").append(completedTime);
        sb.append(", lastUpdateTime=").append(lastUpdateTime);
        sb.append(", createTime=").append(createTime);
        sb.append(", orderNo=").append(orderNo);
        sb.append(", delayTime=").append(delayTime);
        sb.append('}');
        return sb.toString();
    }
}
