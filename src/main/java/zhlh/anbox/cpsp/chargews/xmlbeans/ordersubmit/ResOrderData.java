/*
 * Carries one supplier's result in an order-submit response, written as an OrderData element:
 * supplier code and name, the business order id paired with the charge platform's order id, order
 * totals and per-item ResOrderDetail entries. It has no validation annotations, so no field is
 * checked before serialization.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

/**
 * 提单回收供应商信息实体响应类
 * 
 * 
 */
@XStreamAlias("OrderData")
public class ResOrderData implements Serializable {
	private static final long serialVersionUID = -4168298634041372151L;
	private String suppllierCode;// 供应商代码
	private String suppllierName;// 供应商名称
	private String chargeOrderId;// 充值平台订单号
	private String bizOrderId;// 业务订单号
	/**
	 * Totals are plain strings, so whoever fills them decides the number format and any arithmetic
	 * must parse them first.
	 */
	private String orderQuantity; // 订单总数量
	private String orderAmount;// 订单总金额
	/**
	 * Named orderDetail, unlike the request's orderDetails; the field has no alias, so renaming it
	 * changes the element name XStream uses for it.
	 */
	private List<ResOrderDetail> orderDetail;// 订单列表

	public String getChargeOrderId() {
		return chargeOrderId;
	}

	public void setChargeOrderId(String chargeOrderId) {
		this.chargeOrderId = chargeOrderId;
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

	public List<ResOrderDetail> getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(List<ResOrderDetail> orderDetail) {
		this.orderDetail = orderDetail;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getBizOrderId() {
		return bizOrderId;
	}

	public void setBizOrderId(String bizOrderId) {
		this.bizOrderId = bizOrderId;
	}

	public String getOrderQuantity() {
		return orderQuantity;
	}

	public void setOrderQuantity(String orderQuantity) {
		this.orderQuantity = orderQuantity;
	}

}
