/*
 * Holds one trucker's profile as a mutable Serializable value object: identity and account links,
 * contact details, vehicle and document references, membership flags, status counters, timestamps
 * and bank details. Every field is a nullable boxed type or a String, with a getter and setter
 * pair that stores and returns the value as given, with no validation, defaulting or cross-field
 * checks. toString joins every field into one line of text.
 */
package com.android.cargo.bean;

import java.io.Serializable;

/**
 * 司机bean
 */
public class TruckerBean implements Serializable {
	/**
	 * Fixed version number for Java serialization; keeping it unchanged lets instances written
	 * before a compatible field change still deserialize, while changing it makes earlier
	 * serialized copies fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 4230767457369915959L;
	/**
	 * 司机ID
	 */
	private Long id;
	
	
	/**
	 * Kept separately from id; nothing in this class links the two or checks that they agree.
	 */
	private Long userId;
	/**
	 * 司机手机号
	 */
	private String phone;

	/**
	 * 承运人的寻呼机号码副本
	 */
	private String pagerIdCopy;

	/**
	 * 承运人的寻呼机号码GPS机QM机ID
	 */
	private String pagerId;
	/**
	 * 寻呼机、GPS、QM机上户
	 */
	private Byte pageType;
	/**
	 * 行驶证副本
	 */
	private String drivingCopy;

	/**
	 * 车牌照副本
	 */
	private String licenseCopy;

	/**
	 * 车花照片副本3
	 */
	private String plateNoCopy3;

	/**
	 * 车花照片副本2
	 */
	private String plateNoCopy2;

	/**
	 * 车花照片副本1
	 */
	private String plateNoCopy1;

	/**
	 * 车牌号
	 */
	private String plateNo;
	/**
	 * 保险单号
	 */
	private String policyNo;

	/**
	 * 主要业务
	 */
	private Byte speciality;

	/**
	 * 司机真实姓名
	 */
	private String cname;

	/**
	 * 性别
	 */
	private Byte sex;

	/**
	 * 紧急联系电话
	 */
	private String emergencePhoe;

	/**
	 * 紧急联系人
	 */
	private String emergenceName;

	/**
	 * 常驻地址
	 */
	private String address;

	/**
	 * imei
	 */
	private String imei;

	/**
	 * 营业执照副本
	 */
	private String busiLicCopy;

	/**
	 * 保险副本
	 */
	private String policyCopy;

	/**
	 * 是否拥有白卡
	 */
	private Byte whiteCard;

	/**
	 * 偏简易整车会员
	 */
	private Byte level1;

	/**
	 * 普通整车会员
	 */
	private Byte level2;

	/**
	 * 省内零担会员
	 */
	private Byte level3;

	/**
	 * 省际零担会员
	 */
	private Byte level4;

	/**
	 * 本会员
	 */
	private Byte level5;

	/**
	 * 启用/禁用状态
	 */
	private Byte statu;

	/**
	 * 扣分数
	 */
	private Integer punish;

	/**
	 * 修改日期
	 */
	private Integer updateTime;

	/**
	 * 备注
	 */
	private String remark;

	/**
	 * 最后活跃时间
	 */
	private Integer activeName;

	/**
	 * 授权时间
	 */
	private Integer authorTime;

	/**
	 * 创建日期
	 */
	private Integer createTime;

	/**
	 * 预留字段1
	 */
	private String res1;

	/**
	 * 预留字段2
	 */
	private String res2;

	/**
	 * 承运人长号
	 */
	private String truckerNo;

	/**
	 * 支付账号ID
	 */
	private Long financialId;

	/**
	 * 是否线上存在
	 */
	private Byte onlineExist;

	/**
	 * 计重司机
	 */
	private Byte weightTrucker;

	/**
	 * Like the other fields ending in Copy, this is a plain String, and this class places no
	 * format or length rule on its contents.
	 */
	private String bankCopy;

	/**
	 * bankName and depositBank are independent Strings; nothing here keeps them consistent with
	 * each other or with bankNo.
	 */
	private String bankName;

	private String depositBank;

	/**
	 * Declared after the bank fields and before iv, but toString prints it after bankNo, so its
	 * place in the text differs from its place in the declarations.
	 */
	private String qualificationCopy;

	/**
	 * 加密向量
	 */
	private String iv;
	/**
	 * 银行卡号
	 */
	private String bankNo;
	/**
	 * GPS信息
	 */
	private String point;

	/**
	 * Each accessor below stores or returns the field reference directly; setters accept null and
	 * never reject or normalise input, so any range or format checks must be done by callers.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPagerIdCopy() {
		return pagerIdCopy;
	}

	public void setPagerIdCopy(String pagerIdCopy) {
		this.pagerIdCopy = pagerIdCopy;
	}

	public String getPagerId() {
		return pagerId;
	}

	public void setPagerId(String pagerId) {
		this.pagerId = pagerId;
	}

	/**
	 * Returns a boxed Byte that stays null until set; assigning it to a primitive byte unboxes it
	 * and throws NullPointerException while it is unset, and the same holds for every Byte,
	 * Integer and Long getter in this class.
	 */
	public Byte getPageType() {
		return pageType;
	}

	public void setPageType(Byte pageType) {
		this.pageType = pageType;
	}

	public String getDrivingCopy() {
		return drivingCopy;
	}

	public void setDrivingCopy(String drivingCopy) {
		this.drivingCopy = drivingCopy;
	}

	public String getLicenseCopy() {
		return licenseCopy;
	}

	public void setLicenseCopy(String licenseCopy) {
		this.licenseCopy = licenseCopy;
	}

	public String getPlateNoCopy3() {
		return plateNoCopy3;
	}

	public void setPlateNoCopy3(String plateNoCopy3) {
		this.plateNoCopy3 = plateNoCopy3;
	}

	public String getPlateNoCopy2() {
		return plateNoCopy2;
	}

	public void setPlateNoCopy2(String plateNoCopy2) {
		this.plateNoCopy2 = plateNoCopy2;
	}

	public String getPlateNoCopy1() {
		return plateNoCopy1;
	}

	public void setPlateNoCopy1(String plateNoCopy1) {
		this.plateNoCopy1 = plateNoCopy1;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public Byte getSpeciality() {
		return speciality;
	}

	public void setSpeciality(Byte speciality) {
		this.speciality = speciality;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public Byte getSex() {
		return sex;
	}

	public void setSex(Byte sex) {
		this.sex = sex;
	}

	public String getEmergencePhoe() {
		return emergencePhoe;
	}

	public void setEmergencePhoe(String emergencePhoe) {
		this.emergencePhoe = emergencePhoe;
	}

	public String getEmergenceName() {
		return emergenceName;
	}

	public void setEmergenceName(String emergenceName) {
		this.emergenceName = emergenceName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getBusiLicCopy() {
		return busiLicCopy;
	}

	public void setBusiLicCopy(String busiLicCopy) {
		this.busiLicCopy = busiLicCopy;
	}

	public String getPolicyCopy() {
		return policyCopy;
	}

	public void setPolicyCopy(String policyCopy) {
		this.policyCopy = policyCopy;
	}

	public Byte getWhiteCard() {
		return whiteCard;
	}

	public void setWhiteCard(Byte whiteCard) {
		this.whiteCard = whiteCard;
	}

	/**
	 * level1 to level5 are five independent flags, each with its own accessor pair; setting one
	 * never clears or changes the others.
	 */
	public Byte getLevel1() {
		return level1;
	}

	public void setLevel1(Byte level1) {
		this.level1 = level1;
	}

	public Byte getLevel2() {
		return level2;
	}

	public void setLevel2(Byte level2) {
		this.level2 = level2;
	}

	public Byte getLevel3() {
		return level3;
	}

	public void setLevel3(Byte level3) {
		this.level3 = level3;
	}

	public Byte getLevel4() {
		return level4;
	}

	public void setLevel4(Byte level4) {
		this.level4 = level4;
	}

	public Byte getLevel5() {
		return level5;
	}

	public void setLevel5(Byte level5) {
		this.level5 = level5;
	}

	/**
	 * Any value in the byte range -128 to 127 is accepted for statu; this class gives no value a
	 * special meaning.
	 */
	public Byte getStatu() {
		return statu;
	}

	public void setStatu(Byte statu) {
		this.statu = statu;
	}

	/**
	 * No lower or upper bound is enforced on punish, so negative or very large values pass through
	 * unchanged.
	 */
	public Integer getPunish() {
		return punish;
	}

	public void setPunish(Integer punish) {
		this.punish = punish;
	}

	/**
	 * updateTime, activeName, authorTime and createTime are all Integer values that this class
	 * never fills in by itself; whatever the caller stores is returned unchanged.
	 */
	public Integer getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Integer updateTime) {
		this.updateTime = updateTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getActiveName() {
		return activeName;
	}

	public void setActiveName(Integer activeName) {
		this.activeName = activeName;
	}

	public Integer getAuthorTime() {
		return authorTime;
	}

	public void setAuthorTime(Integer authorTime) {
		this.authorTime = authorTime;
	}

	public Integer getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Integer createTime) {
		this.createTime = createTime;
	}

	public String getRes1() {
		return res1;
	}

	public void setRes1(String res1) {
		this.res1 = res1;
	}

	public String getRes2() {
		return res2;
	}

	public void setRes2(String res2) {
		this.res2 = res2;
	}

	public String getTruckerNo() {
		return truckerNo;
	}

	public void setTruckerNo(String truckerNo) {
		this.truckerNo = truckerNo;
	}

	/**
	 * Returns the Long object itself; comparing two such results with == compares references
	 * rather than values, so equals is needed for a value comparison.
	 */
	public Long getFinancialId() {
		return financialId;
	}

	public void setFinancialId(Long financialId) {
		this.financialId = financialId;
	}

	public Byte getOnlineExist() {
		return onlineExist;
	}

	public void setOnlineExist(Byte onlineExist) {
		this.onlineExist = onlineExist;
	}

	public Byte getWeightTrucker() {
		return weightTrucker;
	}

	public void setWeightTrucker(Byte weightTrucker) {
		this.weightTrucker = weightTrucker;
	}

	public String getBankCopy() {
		return bankCopy;
	}

	public void setBankCopy(String bankCopy) {
		this.bankCopy = bankCopy;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getDepositBank() {
		return depositBank;
	}

	public void setDepositBank(String depositBank) {
		this.depositBank = depositBank;
	}

	public String getQualificationCopy() {
		return qualificationCopy;
	}

	public void setQualificationCopy(String qualificationCopy) {
		this.qualificationCopy = qualificationCopy;
	}

	/**
	 * bankNo and iv are separate Strings; this class never uses one to transform the other.
	 */
	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public String getIv() {
		return iv;
	}

	public void setIv(String iv) {
		this.iv = iv;
	}

	/**
	 * point is kept as one String; this class does not parse it into coordinates.
	 */
	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}
	
	@Override
	public String toString() {
		// Builds one line from every field in a fixed order, with null fields printed as the text
		// null; the label reads Trucker rather than the class name, and bankNo appears between
		// depositBank and qualificationCopy.
		return "Trucker [id=" + id + ", userId=" + userId + ", phone="
				+ phone + ", pagerIdCopy=" + pagerIdCopy + ", pagerId="
				+ pagerId + ", pageType=" + pageType + ", drivingCopy="
				+ drivingCopy + ", licenseCopy=" + licenseCopy
				+ ", plateNoCopy3=" + plateNoCopy3 + ", plateNoCopy2="
				+ plateNoCopy2 + ", plateNoCopy1=" + plateNoCopy1
				+ ", plateNo=" + plateNo + ", policyNo=" + policyNo
				+ ", speciality=" + speciality + ", cname=" + cname + ", sex="
				+ sex + ", emergencePhoe=" + emergencePhoe + ", emergenceName="
				+ emergenceName + ", address=" + address + ", imei=" + imei
				+ ", busiLicCopy=" + busiLicCopy + ", policyCopy=" + policyCopy
				+ ", whiteCard=" + whiteCard + ", level1=" + level1 + ", level2="
				+ level2 + ", level3=" + level3 + ", level4=" + level4
				+ ", level5=" + level5 + ", statu=" + statu + ", punish="
				+ punish + ", updateTime=" + updateTime + ", remark=" + remark
				+ ", activeName=" + activeName + ", authorTime=" + authorTime
				+ ", createTime=" + createTime + ", res1=" + res1 + ", res2="
				+ res2 + ", truckerNo=" + truckerNo + ", financialId="
				+ financialId + ", onlineExist=" + onlineExist
				+ ", weightTrucker=" + weightTrucker + ", bankCopy=" + bankCopy
				+ ", bankName=" + bankName + ", depositBank=" + depositBank +",bankNo="
						+ bankNo+ ", qualificationCopy=" + qualificationCopy
						+ ", iv=" + iv + ", point=" + point
						+ "]";
	}

	
}
