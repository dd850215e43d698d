/*
 * Groups the parsed lines of a WeChat reconciliation bill with its summary values. The list holds
 * one ResWxOrderRcclDetail per line, and the totals are separate String properties. Nothing in
 * this class ties totalCount to the list size or the fee totals to the sum of the lines, so any
 * such check belongs to the caller.
 */
package zhlh.anbox.cpsp.chargews.adapter.orderreconcileadt.wx.xmlbeans;

import java.io.Serializable;
import java.util.List;

public class ResWxOrderReconcile implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The list is stored and returned by reference, so changes made through the getter show up in
	 * this object.
	 */
	private List<ResWxOrderRcclDetail> resWxOrderRcclDetails;
	private String totalCount;
	private String totalFee;
	private String totalRefundFee;
	private String totalBizRefundFee;
	private String totalProcedureFee;

	public List<ResWxOrderRcclDetail> getResWxOrderRcclDetails() {
		return resWxOrderRcclDetails;
	}

	public void setResWxOrderRcclDetails(List<ResWxOrderRcclDetail> resWxOrderRcclDetails) {
		this.resWxOrderRcclDetails = resWxOrderRcclDetails;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getTotalRefundFee() {
		return totalRefundFee;
	}

	public void setTotalRefundFee(String totalRefundFee) {
		this.totalRefundFee = totalRefundFee;
	}

	public String getTotalBizRefundFee() {
		return totalBizRefundFee;
	}

	public void setTotalBizRefundFee(String totalBizRefundFee) {
		this.totalBizRefundFee = totalBizRefundFee;
	}

	public String getTotalProcedureFee() {
		return totalProcedureFee;
	}

	public void setTotalProcedureFee(String totalProcedureFee) {
		this.totalProcedureFee = totalProcedureFee;
	}
}
