/*
 * Records the outcome of one charging transaction. It holds its own number, the request number and
 * an external feedback number, the amount and order count charged, and the date. It also holds the
 * merchant, charging company, status, trade type, bank card type, channel, a previous external
 * number and a status description. It keeps no object reference to the order classes, though it
 * shares field names such as chargeNo, bizNo and chargeComCode with CpspCgodOrder. chargeNo is
 * declared with length 25 here but 30 there.
 */
package zhlh.anbox.cpsp.chargews.model.chargeorder;

import cn.remex.db.rsql.model.ModelableImpl;
import cn.remex.db.sql.SqlTypeAnnotation;

public class CpspChargeReceipt extends ModelableImpl{
	private static final long serialVersionUID = 3743229269963501018L;
	/**
	 * 流水号
	 */
	@SqlTypeAnnotation(type=1,length=25,sqlType=" ")
	private String chargeNo;
	/**
	 * 请求流水号
	 */
	@SqlTypeAnnotation(type=1,length=50,sqlType=" ")
	private String bizNo;
	/**
	 * 计费反馈流水号
	 */
	@SqlTypeAnnotation(type=1,length=50,sqlType=" ")
	private String outChargeNo;
	/**
	 * 计费金额
	 */
	private double chargeAmount;
	
	/**
	 * 计费订单数量
	 */
	private int chargeOrderQantity;
	/**
	 * 计费日期：YYYY–MM–DD HH:MM:SS
	 */
	@SqlTypeAnnotation(type=1,length=20,sqlType=" ")
	private String chargeDate;
	/**
	 *商户ID
	 */
	@SqlTypeAnnotation(type=1,length=25,sqlType=" ")
	private String merchantId;
	
	/** 
	 * 计费公司代码
	 */
	@SqlTypeAnnotation(type=1,length=25,sqlType=" ")
	private String chargeComCode;
	
	/**
	 * 计费公司名称
	 */
	@SqlTypeAnnotation(type=1,length=30,sqlType=" ")
	private String chargeComName;
	
	/**
	 * 计费处理状态
	 */
	@SqlTypeAnnotation(type=1,length=10,sqlType=" ")
	private String chargeStatus;
	
	/**交易方式
	 * 取值：01=返回连接标记：03=异步交易方式： 04=同步交易方式
	 */
	@SqlTypeAnnotation(type=1,length=10,sqlType=" ")
	private String tradeType;
	
	/**
	 * 银行卡类型
	 */
	@SqlTypeAnnotation(type=1,length=20,sqlType=" ")
	private String bankType;
	/**
	 *交易渠道
	 */
	@SqlTypeAnnotation(type=1,length=10,sqlType=" ")
	private String transChannel;
	/**
	 * 移动移动原侦听表单号
	 */
	@SqlTypeAnnotation(type=1,length=50,sqlType=" ")
	private String preOutChargeNo;
	
	/**
	 * 回写通信
	 */
	@SqlTypeAnnotation(type=1,length=10,sqlType=" ")
	private String rcclStatus;
	
	public String getRcclStatus() {
		return rcclStatus;
	}

	public void setRcclStatus(String rcclStatus) {
		this.rcclStatus = rcclStatus;
	}

	public String getPreOutChargeNo() {
		return preOutChargeNo;
	}

	public void setPreOutChargeNo(String preOutChargeNo) {
		this.preOutChargeNo = preOutChargeNo;
	}

	/**
	 * tradeType is kept as a raw code string, and nothing here checks it against the values listed
	 * in its field comment.
	 */
	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public String getTransChannel() {
		return transChannel;
	}

	public void setTransChannel(String transChannel) {
		this.transChannel = transChannel;
	}

	public String getChargeNo() {
		return chargeNo;
	}

	public void setChargeNo(String chargeNo) {
		this.chargeNo = chargeNo;
	}

	public String getBizNo() {
		return bizNo;
	}

	public void setBizNo(String bizNo) {
		this.bizNo = bizNo;
	}

	public String getOutChargeNo() {
		return outChargeNo;
	}

	public void setOutChargeNo(String outChargeNo) {
		this.outChargeNo = outChargeNo;
	}

	/**
	 * chargeAmount and chargeOrderQantity are primitives that read as 0.0 and 0 until set, so an
	 * unset receipt cannot be told apart from a zero charge.
	 */
	public double getChargeAmount() {
		return chargeAmount;
	}

	public void setChargeAmount(double chargeAmount) {
		this.chargeAmount = chargeAmount;
	}

	public int getChargeOrderQantity() {
		return chargeOrderQantity;
	}

	public void setChargeOrderQantity(int chargeOrderQantity) {
		this.chargeOrderQantity = chargeOrderQantity;
	}

	/**
	 * The date is a String of declared length 20, which holds the 19 characters of the pattern
	 * given in its field comment.
	 */
	public String getChargeDate() {
		return chargeDate;
	}

	public void setChargeDate(String chargeDate) {
		this.chargeDate = chargeDate;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getChargeComCode() {
		return chargeComCode;
	}

	public void setChargeComCode(String chargeComCode) {
		this.chargeComCode = chargeComCode;
	}

	public String getChargeComName() {
		return chargeComName;
	}

	public void setChargeComName(String chargeComName) {
		this.chargeComName = chargeComName;
	}

	public String getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(String chargeStatus) {
		this.chargeStatus = chargeStatus;
	}

	/**
	 * bizDesc is declared after these accessors, at the end of the class; Java lets members be
	 * used before their declaration, so this order has no effect on the code.
	 */
	public String getBizDesc() {
		return bizDesc;
	}

	public void setBizDesc(String bizDesc) {
		this.bizDesc = bizDesc;
	}

	/**
	 * 补充状态描述
	 */
	@SqlTypeAnnotation(type=1,length=50,sqlType=" ")
	private String bizDesc;

}
