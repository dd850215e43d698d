/*
 * Body of an order-reconcile reply, which XStream writes as a body element holding one entry per
 * reconciled order detail.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.orderreconcileinner;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;
import java.util.List;

@XStreamAlias("body")
public class ResOrderReconcileInner implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set. The getter returns this same list, so a caller's changes show up in the
	 * bean.
	 */
	private List<ResOrderReconcileDetailInner> reconcileDetailInners;

	public List<ResOrderReconcileDetailInner> getReconcileDetailInners() {
		return reconcileDetailInners;
	}

	public void setReconcileDetailInners(List<ResOrderReconcileDetailInner> reconcileDetailInners) {
		this.reconcileDetailInners = reconcileDetailInners;
	}
}
