/*
 * Models the top-level charge order placed by a merchant. It holds merchant and channel identity,
 * a quantity and an amount, and the list of CpspCgodOrder sub-orders. It also has two parallel
 * blocks of contact details, one for the receiver and one for the person placing the order. The
 * six receiver fields mirror the six orderer fields one for one, with equal declared lengths of
 * 25, 200, 20, 10, 50 and 20. Nothing in this class computes the quantity or amount from the
 * sub-orders; both are stored as given.
 */
package zhlh.anbox.cpsp.chargews.model.chargeorder;

import cn.remex.db.rsql.model.ModelableImpl;
import cn.remex.db.sql.SqlTypeAnnotation;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.OneToMany;

public class CpspChargeOrder extends ModelableImpl{
	private static final long serialVersionUID = 4789833915434434824L;
	
	//商户ID
	@SqlTypeAnnotation(type=1,length=30,sqlType=" ")
	private String userId;
	
	//商户名称
	@SqlTypeAnnotation(type=1,length=25,sqlType=" ")
	private String userName;
	
	//渠道类型
	@SqlTypeAnnotation(type=1,length=4,sqlType=" ")
	private String channelType;
	
	//渠道名称
	@SqlTypeAnnotation(type=1,length=30,sqlType=" ")
	private String channelName;
	/**
	 * quantity and amount carry no SqlTypeAnnotation and default to 0 and 0.0. This class does not
	 * derive them from cpspCgodOrders, so a caller who means them as totals must keep them
	 * consistent with the sub-orders.
	 */
	private int quantity;
	private double amount;
	/**
	 * mappedBy points at the cpspChargeOrder field of CpspCgodOrder, which in JPA terms owns the
	 * link. Cascade PERSIST passes a persist of this order on to its sub-orders, and through their
	 * own PERSIST cascade on to their products.
	 */
	@OneToMany(mappedBy ="cpspChargeOrder",cascade= {CascadeType.PERSIST})
	private List<CpspCgodOrder> cpspCgodOrders;
	
	//姓名//地址//电话//邮编//E-mail//电话(移动)
	//收货人信息--start
	//收货人姓名
	@SqlTypeAnnotation(type=1,length=25,sqlType=" ")
	private String rcvName;
	
	//收货人地址
	@SqlTypeAnnotation(type=1,length=200,sqlType=" ")
	private String rcvPostAddress;
	
	//收货人电话
	@SqlTypeAnnotation(type=1,length=20,sqlType=" ")
	private String rcvTel;
	
	//收货人邮编
	@SqlTypeAnnotation(type=1,length=10,sqlType=" ")
	private String rcvPostCode;
	
	//收货人E-mail
	@SqlTypeAnnotation(type=1,length=50,sqlType=" ")
	private String rcvEmail;
	
	//收货人电话(移动)
	@SqlTypeAnnotation(type=1,length=20,sqlType=" ")
	private String rcvMobile;
	//收货人信息--end
	
	//下单人信息--start
	//下单人姓名
	@SqlTypeAnnotation(type=1,length=25,sqlType=" ")
	private String orderName;
	
	//下单人地址
	@SqlTypeAnnotation(type=1,length=200,sqlType=" ")
	private String orderPostAddress;
	
	//下单人电话
	@SqlTypeAnnotation(type=1,length=20,sqlType=" ")
	private String orderTel;
	
	//下单人邮编
	@SqlTypeAnnotation(type=1,length=10,sqlType=" ")
	private String orderPostCode;
	
	//下单人E-mail
	@SqlTypeAnnotation(type=1,length=50,sqlType=" ")
	private String orderEmail;
	
	//下单人电话(移动)
	@SqlTypeAnnotation(type=1,length=20,sqlType=" ")
	private String orderMobile;
	//下单人信息--end
	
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
	/**
	 * channelType has a declared length of 4, the same as transChannel on CpspCgodOrder.
	 */
	public String getChannelType() {
		return channelType;
	}
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	/**
	 * Returns the live list, not a copy; it is null until setCpspCgodOrders is called.
	 */
	public List<CpspCgodOrder> getCpspCgodOrders() {
		return cpspCgodOrders;
	}
	/**
	 * Stores the list as given and does not set each sub-order's cpspChargeOrder back-reference.
	 */
	public void setCpspCgodOrders(List<CpspCgodOrder> cpspCgodOrders) {
		this.cpspCgodOrders = cpspCgodOrders;
	}
	public String getRcvName() {
		return rcvName;
	}
	public void setRcvName(String rcvName) {
		this.rcvName = rcvName;
	}
	public String getRcvPostAddress() {
		return rcvPostAddress;
	}
	public void setRcvPostAddress(String rcvPostAddress) {
		this.rcvPostAddress = rcvPostAddress;
	}
	public String getRcvTel() {
		return rcvTel;
	}
	public void setRcvTel(String rcvTel) {
		this.rcvTel = rcvTel;
	}
	public String getRcvPostCode() {
		return rcvPostCode;
	}
	public void setRcvPostCode(String rcvPostCode) {
		this.rcvPostCode = rcvPostCode;
	}
	public String getRcvEmail() {
		return rcvEmail;
	}
	public void setRcvEmail(String rcvEmail) {
		this.rcvEmail = rcvEmail;
	}
	public String getRcvMobile() {
		return rcvMobile;
	}
	public void setRcvMobile(String rcvMobile) {
		this.rcvMobile = rcvMobile;
	}
	public String getOrderName() {
		return orderName;
	}
	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}
	public String getOrderPostAddress() {
		return orderPostAddress;
	}
	public void setOrderPostAddress(String orderPostAddress) {
		this.orderPostAddress = orderPostAddress;
	}
	public String getOrderTel() {
		return orderTel;
	}
	public void setOrderTel(String orderTel) {
		this.orderTel = orderTel;
	}
	public String getOrderPostCode() {
		return orderPostCode;
	}
	public void setOrderPostCode(String orderPostCode) {
		this.orderPostCode = orderPostCode;
	}
	public String getOrderEmail() {
		return orderEmail;
	}
	public void setOrderEmail(String orderEmail) {
		this.orderEmail = orderEmail;
	}
	public String getOrderMobile() {
		return orderMobile;
	}
	public void setOrderMobile(String orderMobile) {
		this.orderMobile = orderMobile;
	}
	
}
