/*
 * Describes one line item of a supplier's order, read from an OrderDetail element, with product
 * type, number, name, quantity and amount all held as strings. Every field must be non-null, and
 * quantity and amount must also match digit patterns before the item counts as valid.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * 请求体订单明细类实体
 * 
 *
 */
@XStreamAlias("OrderDetail")
public class ReqOrderDetail implements Serializable {
	private static final long serialVersionUID = 4403631948042788206L;
	@NotNull(message="产品类型不能为空")
	private String prdtType; // 产品类型
	@NotNull(message="产品编号不能为空")
	private String prdtNo;// 产品编号
	@NotNull(message="产品名称不能为空")
	private String prdtName;// 产品名称
	@NotNull(message="产品数量不能为空")
	@Pattern(regexp="\\d{1,5}",message="产品数量必须为1-99999")
	private String prdtQuantity; // 产品数量
	@NotNull(message="产品金额不能为空")
	@Pattern(regexp="\\d+\\.?\\d{0,2}",message="产品金额只精确到分")
	private String prdtAmount;// 产品金额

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
