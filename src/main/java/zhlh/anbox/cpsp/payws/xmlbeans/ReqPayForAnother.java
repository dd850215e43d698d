/*
 * Carries the request of a pay-for-another order: order id, amount, payment company code, channel,
 * description, bank and branch, province and city, the car fields and a flag. XStream maps the
 * class to an element named body and each field to a child element named after it. Renaming a
 * field therefore changes the XML the bean reads and writes, while the getters and setters only
 * hand the values through.
 */
package zhlh.anbox.cpsp.payws.xmlbeans;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("body")
public class ReqPayForAnother implements Serializable {
	/**
	 * A fixed serialVersionUID keeps Java serialization accepting instances across builds as long
	 * as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String orderId;
	/**
	 * A boxed Double, so an amount missing from the XML stays null. Unboxing the result of getAmt
	 * into a double then throws NullPointerException.
	 */
	private Double amt;
	private String payComCode;
	private String transChannel;
	private String orderDesc;
	private String bank;
	private String subBank;
	private String prov;
	private String city;
	private String carNo;
	private String carName;
	private String flag;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public Double getAmt() {
		return amt;
	}

	public void setAmt(Double amt) {
		this.amt = amt;
	}

	public String getPayComCode() {
		return payComCode;
	}

	public void setPayComCode(String payComCode) {
		this.payComCode = payComCode;
	}

	public String getTransChannel() {
		return transChannel;
	}

	public void setTransChannel(String transChannel) {
		this.transChannel = transChannel;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getSubBank() {
		return subBank;
	}

	public void setSubBank(String subBank) {
		this.subBank = subBank;
	}

	public String getProv() {
		return prov;
	}

	public void setProv(String prov) {
		this.prov = prov;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
