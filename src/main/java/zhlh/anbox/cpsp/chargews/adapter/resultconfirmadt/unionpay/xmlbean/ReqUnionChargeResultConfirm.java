/*
 * Carries the four identifiers of a UnionPay charge result query as text: merchant id, order id,
 * transaction time and query id. It has no XStream alias, so XStream would name its element after
 * the class's full name.
 */
package zhlh.anbox.cpsp.chargews.adapter.resultconfirmadt.unionpay.xmlbean;

import java.io.Serializable;

public class ReqUnionChargeResultConfirm implements Serializable {
	private static final long serialVersionUID = 1L;
	private String merId;
	private String orderId;
	private String txnTime;
	private String queryId;

	public String getMerId() {
		return merId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTxnTime() {
		return txnTime;
	}

	public void setTxnTime(String txnTime) {
		this.txnTime = txnTime;
	}

	public String getQueryId() {
		return queryId;
	}

	public void setQueryId(String queryId) {
		this.queryId = queryId;
	}
}
