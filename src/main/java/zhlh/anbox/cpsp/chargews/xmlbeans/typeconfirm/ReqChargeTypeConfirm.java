/*
 * Request body, mapped to an element named body, that confirms the charge type for a business
 * order. Six fields must be non-null. Because @Pattern and @Length both pass null values, @NotNull
 * is paired with them to make those fields required.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.typeconfirm;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.Length;

@XStreamAlias("body")
public class ReqChargeTypeConfirm implements Serializable {

	private static final long serialVersionUID = -3012581824607369574L;

	/**
	 * Requires at least one word character: BIZ_001 passes, while BIZ-001 and the empty string
	 * fail.
	 */
	@NotNull(message="业务流水号不能为空")
	@Pattern(regexp="\\w+",message="业务流水号不能包含特殊字符")
	private String bizNo;
	
	@NotNull(message="支付订单号不能为空")
	@Pattern(regexp="(CPSP\\d{10}\\|)*CPSP\\d{10}",message="支付订单号不符合格式")
	private String chargeOrderId;
	
	@NotNull(message="订单账号(userId)不能为空")
	@Length(max=50,message="订单账号(userId)长度不得大于50")
	private String userId;
	
	/**
	 * Only non-null is required, so an empty or blank tradeType or bizDesc still validates.
	 */
	@NotNull(message="交易类型不能为空")
	private String tradeType;
	
	@NotNull(message="业务描述不能为空")
	private String bizDesc;

	@NotNull(message="支付商代码不能为空")
	private String chargeComCode;
	
	private String chargeComName;
	
	/**
	 * certType and certNo are optional and unchecked, and either may be set without the other.
	 */
	private String certType;
	
	private String certNo;
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getBizDesc() {
		return bizDesc;
	}

	public void setBizDesc(String bizDesc) {
		this.bizDesc = bizDesc;
	}

	public String getChargeOrderId() {
		return chargeOrderId;
	}

	public void setChargeOrderId(String chargeOrderId) {
		this.chargeOrderId = chargeOrderId;
	}

	public String getBizNo() {
		return bizNo;
	}

	public void setBizNo(String bizNo) {
		this.bizNo = bizNo;
	}

	public String getChargeComCode() {
		return chargeComCode;
	}

	public void setChargeComCode(String chargeComCode) {
		this.chargeComCode = chargeComCode;
	}

	public String getChargeComName() {
		return chargeComName;
	}

	public void setChargeComName(String chargeComName) {
		this.chargeComName = chargeComName;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}
	
}
