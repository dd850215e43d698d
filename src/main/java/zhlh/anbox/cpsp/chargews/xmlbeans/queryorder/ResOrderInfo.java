/*
 * One order as returned by an order query, written under an OrderInfo element. It only carries
 * text values and does no parsing, defaulting or checks.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.queryorder;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("OrderInfo")
public class ResOrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * chargeOrderId and bizOrderId are two separate identifiers. ReqChargeTypeNotice and
	 * ResUnifyPlaceOrder carry chargeOrderId under the same name.
	 */
	private String chargeOrderId;
	private String bizOrderId;
	private String chargeNo;
	private String userId;
	private String transChannel;
	/**
	 * Quantity and amount are kept as text, so any number format passes through unchanged; nothing
	 * here rounds, scales or validates them.
	 */
	private String orderQuantity;
	private String orderAmount;
	/**
	 * orderStatus and orderChargeStatus are independent fields; neither is derived from the other
	 * in this class.
	 */
	private String orderStatus;
	private String orderChargeStatus;
	private String chargeComCode;
	/**
	 * Kept as text in whatever date format the sender uses; no parsing takes place here.
	 */
	private String chargeDate;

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

	public String getChargeNo() {
		return chargeNo;
	}

	public void setChargeNo(String chargeNo) {
		this.chargeNo = chargeNo;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTransChannel() {
		return transChannel;
	}

	public void setTransChannel(String transChannel) {
		this.transChannel = transChannel;
	}

	public String getOrderQuantity() {
		return orderQuantity;
	}

	public void setOrderQuantity(String orderQuantity) {
		this.orderQuantity = orderQuantity;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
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

	public String getChargeComCode() {
		return chargeComCode;
	}

	public void setChargeComCode(String chargeComCode) {
		this.chargeComCode = chargeComCode;
	}

	public String getChargeDate() {
		return chargeDate;
	}

	public void setChargeDate(String chargeDate) {
		this.chargeDate = chargeDate;
	}
}
