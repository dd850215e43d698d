package zhlh.anbox.cpsp.chargews;

import zhlh.anbox.cpsp.CpspConst;

/**
 * Extends CpspConst, so a class implementing this interface also gets the shared logger, XML path
 * settings and enums.
 */
public interface ChargeConst extends CpspConst {
	/** 支付通知 */
	public String STR_ChargeNotice = "ChargeNotice";
	/** 结果通知  */
	public String STR_ResultNotice = "ResultNotice";
	/** 结果确认  */
	public String STR_ResultConfirm = "ResultConfirm";
	/** 交易订单信息提交 */
	public String STR_OrderSubmit = "OrderSubmit";
	/** 交易订单信息查询 */
	public String STR_QueryOrder = "QueryQrder";
	/** 支付方式查询 */
	public String STR_QueryType = "QueryType";
	/** 支付方式确认 */
	public String STR_TypeConfirm = "TypeConfirm";
	/** 交易订单对账 */
	public String STR_OrderReconcile = "OrderReconcile";

	/**
	 * 交易类型
	 * ORS 下单
	 * QRT 退款
	 * CHC 支付
	 * QCO 退款查询
	 * CHN 支付通知
	 * ORC 对账
	 * CTN 退款通知
	 * CRN 撤单通知
	 *
	 */
	public enum TransType {
		ORS, QRT, CHC, QCO, CHN, ORC, CTN, CRN;
	}

	/** 合同属性状态 */
	public enum ItemStatus {
		EFFT, IFFT;
	}

	/** 是否支付成功 */
	public enum ChargeStatus {
		NCH, ACH;
	}
}
