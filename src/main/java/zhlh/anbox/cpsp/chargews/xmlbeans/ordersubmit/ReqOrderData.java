/*
 * Carries one supplier's part of an order-submit request, read from an OrderData element: supplier
 * code and name, a business order id and its line items. Bean Validation checks these fields, and
 * @Valid on the list carries the checks into each ReqOrderDetail.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.NotEmpty;

/**
 * 请求体定单类实体
 * 
 */
@XStreamAlias("OrderData")
public class ReqOrderData implements Serializable {
	private static final long serialVersionUID = -2817840086330263240L;
	@NotNull(message="供应商代码不能为空")
	private String suppllierCode;// 供应商代码
	private String suppllierName;// 供应商名称
	@NotNull(message="业务订单号不能为空")
	@Pattern(regexp="\\w{5,50}",message="业务订单号必须为5-30位数字字母组合")
	private String bizOrderId;
	@Valid
	@NotEmpty(message="订单详细信息节点不能为空")
	private List<ReqOrderDetail> orderDetails;// 订单列表

	public List<ReqOrderDetail> getOrderDetails() {
		return orderDetails;
	}

	public void setOrderDetails(List<ReqOrderDetail> orderDetails) {
		this.orderDetails = orderDetails;
	}

	public String getSuppllierCode() {
		return suppllierCode;
	}

	public void setSuppllierCode(String suppllierCode) {
		this.suppllierCode = suppllierCode;
	}

	public String getSuppllierName() {
		return suppllierName;
	}

	public void setSuppllierName(String suppllierName) {
		this.suppllierName = suppllierName;
	}

	public String getBizOrderId() {
		return bizOrderId;
	}

	public void setBizOrderId(String bizOrderId) {
		this.bizOrderId = bizOrderId;
	}

}
