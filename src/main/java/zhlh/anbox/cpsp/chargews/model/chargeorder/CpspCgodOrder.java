/*
 * Models one sub-order inside a charge order, with supplier, charging company, dates, merchant
 * user, channel and several status strings. It points back to its parent CpspChargeOrder and
 * carries its own list of CpspCgodOrderProduct lines. Together these form a three-level tree,
 * CpspChargeOrder to CpspCgodOrder to CpspCgodOrderProduct, in which each child keeps a field
 * naming its parent. Every value is set and read through plain accessors with no checks, so the
 * code that builds the tree must keep the back-references and the lists in step.
 */
package zhlh.anbox.cpsp.chargews.model.chargeorder;

import cn.remex.db.rsql.model.ModelableImpl;
import cn.remex.db.sql.SqlTypeAnnotation;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.OneToMany;

public class CpspCgodOrder extends ModelableImpl{
	private static final long serialVersionUID = 1075213713580542707L;

	//主表id
	private CpspChargeOrder cpspChargeOrder;
	
	//计费反馈流水号
	@SqlTypeAnnotation(type=1,length=30,sqlType=" ")
	private String chargeNo;
	
	//请求计费流水
	@SqlTypeAnnotation(type=1,length=30,sqlType=" ")
	private String bizNo;
	
	//计费订单编号
	@SqlTypeAnnotation(type=1,length=50,sqlType=" ")
	private String chargeOrderId;
	
	//业务订单编号
	@SqlTypeAnnotation(type=1,length=50,sqlType=" ")
	private String bizOrderId;
	
	//供应商用户ID
	@SqlTypeAnnotation(type=1,length=50,sqlType=" ")
	private String suppllierCode;
	
	//供应商名称
	@SqlTypeAnnotation(type=1,length=30,sqlType=" ")
	private String suppllierName;
	
	/**
	 * In JPA terms, mappedBy makes the cpspCgodOrder field of each CpspCgodOrderProduct the owning
	 * side, so a product must have that field set to this order for the link to be stored. Cascade
	 * PERSIST carries a persist of this order on to its products, but not merges or removals.
	 */
	@OneToMany(mappedBy ="cpspCgodOrder",cascade= {CascadeType.PERSIST})	
	private List<CpspCgodOrderProduct> cpspCgodOrderProducts;
	
	//订单商品数量
	private int orderQuantity;
	
	//订单总金额,精确到分
	private double orderAmount;
	
	//计费公司代码
	@SqlTypeAnnotation(type=1,length=20,sqlType=" ")
	private String chargeComCode;
	
	//计费公司名称
	@SqlTypeAnnotation(type=1,length=25,sqlType=" ")
	private String chargeComName;
	
	//生效日期
	@SqlTypeAnnotation(type=1,length=10,sqlType=" ")
	private String effectiveDate;
	
	//计费日期
	@SqlTypeAnnotation(type=1,length=20,sqlType=" ")
	private String chargeDate;						
	
	//订单处理状态
	@SqlTypeAnnotation(type=1,length=10,sqlType=" ")
	private String orderStatus;
	
	//计费处理状态
	@SqlTypeAnnotation(type=1,length=10,sqlType=" ")
	private String orderChargeStatus;
	
	//商家用户
	@SqlTypeAnnotation(type=1,length=30,sqlType=" ")
	private String userId;
	
	//商家用户名
	@SqlTypeAnnotation(type=1,length=50,sqlType=" ")
	private String userName;
	
	//交易渠道
	@SqlTypeAnnotation(type=1,length=4,sqlType=" ")
	private String transChannel;
	
	//回写通信
	@SqlTypeAnnotation(type=1,length=10,sqlType=" ")
	private String orderRcclStatus;
	
	public String getOrderRcclStatus() {
		return orderRcclStatus;
	}

	public void setOrderRcclStatus(String orderRcclStatus) {
		this.orderRcclStatus = orderRcclStatus;
	}

	public String getTransChannel() {
		return transChannel;
	}

	public void setTransChannel(String transChannel) {
		this.transChannel = transChannel;
	}
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public CpspChargeOrder getCpspChargeOrder() {
		return cpspChargeOrder;
	}

	/**
	 * Sets the back-reference only; it does not add this sub-order to the parent's cpspCgodOrders
	 * list, so the caller must update both sides.
	 */
	public void setCpspChargeOrder(CpspChargeOrder cpspChargeOrder) {
		this.cpspChargeOrder = cpspChargeOrder;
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

	public String getChargeOrderId() {
		return chargeOrderId;
	}

	public void setChargeOrderId(String chargeOrderId) {
		this.chargeOrderId = chargeOrderId;
	}

	public String getBizOrderId() {
		return bizOrderId;
	}

	public void setBizOrderId(String bizOrderId) {
		this.bizOrderId = bizOrderId;
	}

	public String getSuppllierCode() {
		return suppllierCode;
	}

	public void setSuppllierCode(String suppllierCode) {
		this.suppllierCode = suppllierCode;
	}

	public String getSuppllierName() {
		return suppllierName;
	}

	public void setSuppllierName(String suppllierName) {
		this.suppllierName = suppllierName;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it change this order's
	 * products; the field has no initializer and is null unless a list has been set.
	 */
	public List<CpspCgodOrderProduct> getCpspCgodOrderProducts() {
		return cpspCgodOrderProducts;
	}

	/**
	 * Stores the given list by reference without setting each product's cpspCgodOrder field, which
	 * the mappedBy mapping depends on.
	 */
	public void setCpspCgodOrderProducts(List<CpspCgodOrderProduct> cpspCgodOrderProducts) {
		this.cpspCgodOrderProducts = cpspCgodOrderProducts;
	}

	/**
	 * orderQuantity and orderAmount are primitives, so an order where they were never set reports
	 * 0 and 0.0, which cannot be told apart from a real zero.
	 */
	public int getOrderQuantity() {
		return orderQuantity;
	}

	public void setOrderQuantity(int orderQuantity) {
		this.orderQuantity = orderQuantity;
	}

	public double getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(double orderAmount) {
		this.orderAmount = orderAmount;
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

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getChargeDate() {
		return chargeDate;
	}

	public void setChargeDate(String chargeDate) {
		this.chargeDate = chargeDate;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderChargeStatus() {
		return orderChargeStatus;
	}

	public void setOrderChargeStatus(String orderChargeStatus) {
		this.orderChargeStatus = orderChargeStatus;
	}
	
}
