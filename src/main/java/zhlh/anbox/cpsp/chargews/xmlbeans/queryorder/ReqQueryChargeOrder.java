/*
 * Request body for a charge-order query that XStream maps to an XML element named body; each of
 * its three string fields is limited by a Bean Validation pattern.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.queryorder;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

import javax.validation.constraints.Pattern;

@XStreamAlias("body")
public class ReqQueryChargeOrder implements Serializable{

	private static final long serialVersionUID = 6282795271319165303L;

	@Pattern(regexp="\\w{3,30}",message="账号必须为6-30位数字字母组合")
	private String userId;
	
	/**
	 * One or more ids of CPSP plus ten digits, joined by '|', for example
	 * CPSP0000000001|CPSP0000000002; a trailing '|' fails.
	 */
	@Pattern(regexp="(CPSP\\d{10}\\|)*CPSP\\d{10}",message="支付订单号不符合格式")
	private String chargeOrderId;
	
	/**
	 * Exactly CPSP followed by 18 digits.
	 */
	@Pattern(regexp="CPSP\\d{18}",message="支付流水号不符合格式")
	private String chargeNo;
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getChargeOrderId() {
		return chargeOrderId;
	}

	public void setChargeOrderId(String chargeOrderId) {
		this.chargeOrderId = chargeOrderId;
	}

	public String getChargeNo() {
		return chargeNo;
	}

	public void setChargeNo(String chargeNo) {
		this.chargeNo = chargeNo;
	}

}
