/*
 * Carries the parameters of a WeChat reconciliation bill request as text: account identifiers, a
 * nonce, the bill date and the bill type, in the snake_case names WxXmlHelper.marshall turns into
 * elements.
 */
package zhlh.anbox.cpsp.chargews.adapter.orderreconcileadt.wx.xmlbeans;

import java.io.Serializable;

public class ReqWxOrderReconcile implements Serializable {
	private static final long serialVersionUID = 1L;
	private String appid;
	private String mch_id;
	private String device_info;
	private String nonce_str;
	/**
	 * bill_date is a plain String, so its format is whatever the caller sets; it is not parsed or
	 * checked here.
	 */
	private String bill_date;
	private String bill_type;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getMch_id() {
		return mch_id;
	}

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}

	public String getDevice_info() {
		return device_info;
	}

	public void setDevice_info(String device_info) {
		this.device_info = device_info;
	}

	public String getNonce_str() {
		return nonce_str;
	}

	public void setNonce_str(String nonce_str) {
		this.nonce_str = nonce_str;
	}

	public String getBill_date() {
		return bill_date;
	}

	public void setBill_date(String bill_date) {
		this.bill_date = bill_date;
	}

	public String getBill_type() {
		return bill_type;
	}

	public void setBill_type(String bill_type) {
		this.bill_type = bill_type;
	}
}
