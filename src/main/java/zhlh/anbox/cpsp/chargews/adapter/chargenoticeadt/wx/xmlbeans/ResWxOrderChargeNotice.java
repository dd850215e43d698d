/*
 * Holds the fields of a WeChat order reply. When parsed with WxXmlHelper.unmarshall, a field is
 * set only when a direct child of the <xml> root has the same name. Reply nodes without a matching
 * field are ignored, and fields without a matching node stay null.
 */
package zhlh.anbox.cpsp.chargews.adapter.chargenoticeadt.wx.xmlbeans;

import java.io.Serializable;

public class ResWxOrderChargeNotice implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * return_code and result_code are separate raw strings. Nothing here interprets them, so the
	 * caller compares the values itself.
	 */
	private String return_code;
	private String return_msg;
	private String result_code;
	private String err_code_des;
	private String trade_type;
	private String prepay_id;
	private String code_url;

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

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getErr_code_des() {
		return err_code_des;
	}

	public void setErr_code_des(String err_code_des) {
		this.err_code_des = err_code_des;
	}

	public String getTrade_type() {
		return trade_type;
	}

	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}

	public String getPrepay_id() {
		return prepay_id;
	}

	public void setPrepay_id(String prepay_id) {
		this.prepay_id = prepay_id;
	}

	public String getCode_url() {
		return code_url;
	}

	public void setCode_url(String code_url) {
		this.code_url = code_url;
	}
}
