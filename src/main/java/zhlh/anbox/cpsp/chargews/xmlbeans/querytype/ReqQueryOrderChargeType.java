/*
 * Request body, mapped to an element named body, that pairs charge order ids with an amount to
 * look up charge types; both fields are pattern-checked.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.querytype;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

import javax.validation.constraints.Pattern;

@XStreamAlias("body")
public class ReqQueryOrderChargeType implements Serializable{

	private static final long serialVersionUID = -8208974690686532252L;
	
	@Pattern(regexp="(CPSP\\d{10}\\|)*CPSP\\d{10}",message="支付订单号格式不正确")
	private String chargeOrderId;
	
	/**
	 * Digits with an optional dot and up to two decimals: 12, 12.5 and 12.50 match, while 12.345
	 * and .5 do not; null also passes.
	 */
	@Pattern(regexp="\\d+\\.?\\d{0,2}",message="订单金额格式不正确精确到分")
	private String amount;
	
	public String getChargeOrderId() {
		return chargeOrderId;
	}

	public void setChargeOrderId(String chargeOrderId) {
		this.chargeOrderId = chargeOrderId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

}
