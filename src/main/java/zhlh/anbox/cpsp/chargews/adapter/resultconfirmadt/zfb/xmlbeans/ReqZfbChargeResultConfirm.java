/*
 * Holds the core fields of an Alipay payment result: merchant order number, gateway trade number,
 * status, amount, payment time and payment type. The body alias names its element when XStream
 * processes the annotation. ReqChargeNotice, ResChargeNotice and ReqOrderReconcileInner use the
 * same alias.
 */
package zhlh.anbox.cpsp.chargews.adapter.resultconfirmadt.zfb.xmlbeans;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("body")
public class ReqZfbChargeResultConfirm implements Serializable {
	private static final long serialVersionUID = 1L;
	private String out_trade_no;
	private String trade_no;
	/**
	 * trade_status is raw text; this bean does not decide which statuses count as success.
	 */
	private String trade_status;
	private String total_fee;
	private String gmt_payment;
	private String payment_type;

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getTrade_status() {
		return trade_status;
	}

	public void setTrade_status(String trade_status) {
		this.trade_status = trade_status;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getGmt_payment() {
		return gmt_payment;
	}

	public void setGmt_payment(String gmt_payment) {
		this.gmt_payment = gmt_payment;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}
}
