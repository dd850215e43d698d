/*
 * Holds the fields of a WeChat payment result message, named after the gateway's snake_case nodes.
 * When parsed with WxXmlHelper.unmarshall, each direct child of the <xml> root whose name matches
 * a field sets that field from its text content, with CDATA content included. Nodes without a
 * field are dropped, so extra gateway fields never cause an error, and missing ones leave the
 * field null. Every value, amounts and flags included, stays a String.
 */
package zhlh.anbox.cpsp.chargews.adapter.resultconfirmadt.wx.xmlbeans;

import java.io.Serializable;

public class ReqWxChargeResultConfirm implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * return_code with return_msg, and result_code with err_code and err_code_des, form two
	 * separate status levels. This bean stores both without interpreting either, so success
	 * depends on how the caller reads the two together.
	 */
	private String return_code;
	private String return_msg;
	private String appid;
	private String mch_id;
	private String device_info;
	private String result_code;
	private String err_code;
	private String err_code_des;
	private String openid;
	private String is_subscribe;
	private String trade_type;
	private String bank_type;
	/**
	 * total_fee, coupon_fee and cash_fee are separate text amounts. No relation among them, such
	 * as one being the sum of others, is checked here.
	 */
	private String total_fee;
	private String coupon_fee;
	private String fee_type;
	/**
	 * transaction_id and out_trade_no are distinct identifiers. out_trade_no has the same name as
	 * the field in ReqWxOrderChargeNotice and ReqZfbChargeResultConfirm.
	 */
	private String transaction_id;
	private String out_trade_no;
	private String attach;
	private String time_end;
	private String nonce_str;
	private String cash_fee;
	private String cash_fee_type;
	/**
	 * coupon_count is text like the rest and has to be parsed before it can be used as a number.
	 */
	private String coupon_count;
	/**
	 * sign is kept like any other field, so nothing here separates it from the values it covers.
	 * ZfbUtil.verify, by contrast, drops the sign key before recomputing.
	 */
	private String sign;

	public String getReturn_code() {
		return return_code;
	}

	public void setReturn_code(String return_code) {
		this.return_code = return_code;
	}

	public String getReturn_msg() {
		return return_msg;
	}

	public void setReturn_msg(String return_msg) {
		this.return_msg = return_msg;
	}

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

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getErr_code() {
		return err_code;
	}

	public void setErr_code(String err_code) {
		this.err_code = err_code;
	}

	public String getErr_code_des() {
		return err_code_des;
	}

	public void setErr_code_des(String err_code_des) {
		this.err_code_des = err_code_des;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getIs_subscribe() {
		return is_subscribe;
	}

	public void setIs_subscribe(String is_subscribe) {
		this.is_subscribe = is_subscribe;
	}

	public String getTrade_type() {
		return trade_type;
	}

	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}

	public String getBank_type() {
		return bank_type;
	}

	public void setBank_type(String bank_type) {
		this.bank_type = bank_type;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getCoupon_fee() {
		return coupon_fee;
	}

	public void setCoupon_fee(String coupon_fee) {
		this.coupon_fee = coupon_fee;
	}

	public String getFee_type() {
		return fee_type;
	}

	public void setFee_type(String fee_type) {
		this.fee_type = fee_type;
	}

	public String getTransaction_id() {
		return transaction_id;
	}

	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public String getTime_end() {
		return time_end;
	}

	public void setTime_end(String time_end) {
		this.time_end = time_end;
	}

	public String getNonce_str() {
		return nonce_str;
	}

	public void setNonce_str(String nonce_str) {
		this.nonce_str = nonce_str;
	}

	public String getCash_fee() {
		return cash_fee;
	}

	public void setCash_fee(String cash_fee) {
		this.cash_fee = cash_fee;
	}

	public String getCash_fee_type() {
		return cash_fee_type;
	}

	public void setCash_fee_type(String cash_fee_type) {
		this.cash_fee_type = cash_fee_type;
	}

	public String getCoupon_count() {
		return coupon_count;
	}

	public void setCoupon_count(String coupon_count) {
		this.coupon_count = coupon_count;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
