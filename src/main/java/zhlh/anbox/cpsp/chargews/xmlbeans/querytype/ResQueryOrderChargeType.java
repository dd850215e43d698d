/*
 * Response body for the charge-type query, mapped by XStream to an element named body that holds a
 * list of ResChargeTypeDetail entries.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.querytype;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("body")
public class ResQueryOrderChargeType implements Serializable{

	private static final long serialVersionUID = -9132831790554550311L;

	/**
	 * Null until set, so readers must handle a missing list.
	 */
	private List<ResChargeTypeDetail> chargeTypeDetail;

	public List<ResChargeTypeDetail> getChargeTypeDetail() {
		return chargeTypeDetail;
	}

	public void setChargeTypeDetail(List<ResChargeTypeDetail> chargeTypeDetail) {
		this.chargeTypeDetail = chargeTypeDetail;
	}

}
