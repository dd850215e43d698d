/*
 * Carries an internal reconciliation query under the XStream alias body: a reconciliation number,
 * a single order date, a charge number, and a start and end date. All are Strings, so no date
 * format is enforced. Nothing here requires startDate to come before endDate, or rules out setting
 * orderDate together with the range.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.orderreconcileinner;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("body")
public class ReqOrderReconcileInner implements Serializable {
	private static final long serialVersionUID = 1L;
	private String reconcileNo;
	private String orderDate;
	private String chargeNo;
	private String startDate;
	private String endDate;

	public String getReconcileNo() {
		return reconcileNo;
	}

	public void setReconcileNo(String reconcileNo) {
		this.reconcileNo = reconcileNo;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getChargeNo() {
		return chargeNo;
	}

	public void setChargeNo(String chargeNo) {
		this.chargeNo = chargeNo;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
