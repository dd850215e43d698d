/*
 * Response body for the charge-order query, mapped by XStream to an element named body that holds
 * a list of ResOrderInfo entries.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.queryorder;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("body")
public class ResQueryChargeOrder implements Serializable{

	private static final long serialVersionUID = -7217263179805858396L;
	
	/**
	 * Stays null until set, so readers must handle a missing list.
	 */
	private List<ResOrderInfo> orderInfos;

	public List<ResOrderInfo> getOrderInfos() {
		return orderInfos;
	}

	public void setOrderInfos(List<ResOrderInfo> orderInfos) {
		this.orderInfos = orderInfos;
	}

}
