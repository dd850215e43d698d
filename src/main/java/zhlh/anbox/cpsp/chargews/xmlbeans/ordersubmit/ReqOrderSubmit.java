/*
 * Models the body element of an order-submit request: the ordering account, one or more supplier
 * blocks (each a ReqOrderData with its own line items), and receiver and orderer contact details.
 * Validating this object cascades through @Valid into every ReqOrderData and from there into every
 * ReqOrderDetail, so one validation pass covers the whole request tree. Receiver name, address,
 * phone and mobile are required, while orderer fields are optional but must match their formats
 * when present, because the @Pattern and @Email checks treat null as valid.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.Email;
import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * 订单提交请求
 * 
 */
@XStreamAlias("body")
public class ReqOrderSubmit implements Serializable{
	
	private static final long serialVersionUID = 2379425119507693647L;
	@NotNull(message="订单账号(userId)不能为空")
	@Length(max=50,message="订单账号(userId)长度不得大于50")
	private String userId;// 订单账户
	@NotNull(message="订单会员名(name)不能为空")
	private String name;// 订单会员名
	@NotEmpty(message="供应商不能为空")
	@Valid
	private List<ReqOrderData> orderDatas;// 供应商列表
	@NotNull(message="收货人姓名不能为空")
	private String rcvName; // 收获人姓名
	@NotNull(message="收货人地址不能为空")
	private String rcvPostAddress; // 收获人地址
	@NotNull(message="收货人电话不能为空")
	private String rcvTel; // 收获人电话号码	
	/**
	 * Not validated, so any value, including null, is accepted.
	 */
	private String rcvPostCode; // 收获人邮编
	/**
	 * A null email passes; only a value that is present must be a well-formed address.
	 */
	@Email(message="收货人邮箱格式为xxx@yyyy.zzz不含特殊字符")
	private String rcvEmail; // 收获人邮箱
	@NotNull(message="收货人手机号不能为空")
	@Pattern(regexp="\\d{11}",message="收货人手机号必须为11位有效号码")
	private String rcvMobile; // 收获人手机号
	/**
	 * The orderer's name and address have no constraints, unlike the receiver's.
	 */
	private String orderName;// 订货人名
	private String orderPostAddress; // 订货人地址
	/**
	 * Ten or eleven digits when given; a null orderTel skips the check entirely.
	 */
	@Pattern(regexp="\\d{10,11}",message="订货人电话必须为11位或10位有效号码")
	private String orderTel; // 订货人电话号码	
	@Pattern(regexp="\\d{6}",message="订货人邮编必须为6位有效数字")
	private String orderPostCode; // 订货人邮编
	@Email(message="订货人邮箱格式必须为xxx@yyyy.zzz")
	private String orderEmail; // 订货人邮箱
	@Pattern(regexp="\\d{11}",message="订货人手机号必须为11位有效号码")
	private String orderMobile; // 订货人手机号

		
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<ReqOrderData> getOrderDatas() {
		return orderDatas;
	}
	public void setOrderDatas(List<ReqOrderData> orderDatas) {
		this.orderDatas = orderDatas;
	}
	public String getRcvName() {
		return rcvName;
	}
	public void setRcvName(String rcvName) {
		this.rcvName = rcvName;
	}
	public String getRcvPostAddress() {
		return rcvPostAddress;
	}
	public void setRcvPostAddress(String rcvPostAddress) {
		this.rcvPostAddress = rcvPostAddress;
	}
	public String getRcvTel() {
		return rcvTel;
	}
	public void setRcvTel(String rcvTel) {
		this.rcvTel = rcvTel;
	}	
	public String getRcvPostCode() {
		return rcvPostCode;
	}
	public void setRcvPostCode(String rcvPostCode) {
		this.rcvPostCode = rcvPostCode;
	}
	public String getRcvEmail() {
		return rcvEmail;
	}
	public void setRcvEmail(String rcvEmail) {
		this.rcvEmail = rcvEmail;
	}
	public String getRcvMobile() {
		return rcvMobile;
	}
	public void setRcvMobile(String rcvMobile) {
		this.rcvMobile = rcvMobile;
	}
	public String getOrderName() {
		return orderName;
	}
	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}
	public String getOrderPostAddress() {
		return orderPostAddress;
	}
	public void setOrderPostAddress(String orderPostAddress) {
		this.orderPostAddress = orderPostAddress;
	}
	public String getOrderTel() {
		return orderTel;
	}
	public void setOrderTel(String orderTel) {
		this.orderTel = orderTel;
	}
	public String getOrderPostCode() {
		return orderPostCode;
	}
	public void setOrderPostCode(String orderPostCode) {
		this.orderPostCode = orderPostCode;
	}
	public String getOrderEmail() {
		return orderEmail;
	}
	public void setOrderEmail(String orderEmail) {
		this.orderEmail = orderEmail;
	}
	public String getOrderMobile() {
		return orderMobile;
	}
	public void setOrderMobile(String orderMobile) {
		this.orderMobile = orderMobile;
	}
	
}
