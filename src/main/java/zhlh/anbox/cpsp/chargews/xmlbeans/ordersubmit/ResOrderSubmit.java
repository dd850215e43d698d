/*
 * Body of an order-submit reply, which XStream writes as a body element with one entry per
 * returned order. The list is null until set and is returned without copying.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;
import java.util.List;

@XStreamAlias("body")
public class ResOrderSubmit implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ResOrderData> orderDatas;

	public List<ResOrderData> getOrderDatas() {
		return orderDatas;
	}

	public void setOrderDatas(List<ResOrderData> orderDatas) {
		this.orderDatas = orderDatas;
	}
}
