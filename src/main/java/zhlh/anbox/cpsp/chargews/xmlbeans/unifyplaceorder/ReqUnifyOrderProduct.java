package zhlh.anbox.cpsp.chargews.xmlbeans.unifyplaceorder;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("UnifyOrderProduct")
public class ReqUnifyOrderProduct implements Serializable {
	private static final long serialVersionUID = 1L;
	private String prdtType;
	private String prdtNo;
	private String prdtName;
	private String prdtQuantity;
	private String prdtAmount;

	public String getPrdtType() {
		return prdtType;
	}

	public void setPrdtType(String prdtType) {
		this.prdtType = prdtType;
	}

	public String getPrdtNo() {
		return prdtNo;
	}

	public void setPrdtNo(String prdtNo) {
		this.prdtNo = prdtNo;
	}

	public String getPrdtName() {
		return prdtName;
	}

	public void setPrdtName(String prdtName) {
		this.prdtName = prdtName;
	}

	public String getPrdtQuantity() {
		return prdtQuantity;
	}

	public void setPrdtQuantity(String prdtQuantity) {
		this.prdtQuantity = prdtQuantity;
	}

	public String getPrdtAmount() {
		return prdtAmount;
	}

	public void setPrdtAmount(String prdtAmount) {
		this.prdtAmount = prdtAmount;
	}
}
