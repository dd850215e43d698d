/*
 * Request body, mapped by XStream to an element named body, that carries the outcome of a charge:
 * serial numbers, date, amount, status, result, money type, mode and bank type. All nine fields
 * are plain strings with no validation annotations, so any value, including null or empty, is
 * accepted as given.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.resultconfirm;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("body")
public class ReqChargeResultConfirm implements  Serializable{

	private static final long serialVersionUID = -7983238433763217170L;
	
	/**
	 * Unlike chargeNo in ReqQueryChargeOrder, no pattern of CPSP plus 18 digits is enforced here.
	 */
	private String chargeNo;
	
	private String outChargeNo;
	
	/**
	 * The date is kept as text and no format is parsed or checked, so both sides must agree on
	 * one.
	 */
	private String chargeDate;
	
	/**
	 * The amount is kept as text, without the two-decimal pattern used for amount in
	 * ReqQueryOrderChargeType.
	 */
	private String chargeAmount;
	
	private String chargeStatus;
	
	private String chargeResult;
	
	private String moneyType;

	private String chargeMode;
	
	private String bankType;

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public String getChargeNo() {
		return chargeNo;
	}

	public void setChargeNo(String chargeNo) {
		this.chargeNo = chargeNo;
	}

	public String getOutChargeNo() {
		return outChargeNo;
	}

	public void setOutChargeNo(String outChargeNo) {
		this.outChargeNo = outChargeNo;
	}

	public String getChargeDate() {
		return chargeDate;
	}

	public void setChargeDate(String chargeDate) {
		this.chargeDate = chargeDate;
	}

	public String getChargeAmount() {
		return chargeAmount;
	}

	public void setChargeAmount(String chargeAmount) {
		this.chargeAmount = chargeAmount;
	}

	public String getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(String chargeStatus) {
		this.chargeStatus = chargeStatus;
	}

	public String getChargeResult() {
		return chargeResult;
	}

	public void setChargeResult(String chargeResult) {
		this.chargeResult = chargeResult;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public String getChargeMode() {
		return chargeMode;
	}

	public void setChargeMode(String chargeMode) {
		this.chargeMode = chargeMode;
	}

}
