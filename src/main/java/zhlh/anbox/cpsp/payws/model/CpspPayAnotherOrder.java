/*
 * Holds one pay-for-another order as a persisted row, with the order and payee details plus the
 * send, query and return state that the scheduled query code reads and updates.
 * CpspPayForAnotherHandler selects rows whose backStatus is NO, queryStatus is WaitQuery,
 * sendStatus equals BackStatus.YES and queryTime is before the current minute. CpspQueryJob then
 * reloads each row, marks it InQuery, moves queryTime on by an hour, raises queryNumber and sends
 * a query keyed by queryId. Text columns take the lengths set in their SqlTypeAnnotation.
 */
package zhlh.anbox.cpsp.payws.model;

import cn.remex.db.rsql.model.ModelableImpl;
import cn.remex.db.sql.SqlTypeAnnotation;

import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * These are two separate single-column constraints, so a second row with an existing orderId is
 * rejected even if its queryId differs, and a second row with an existing queryId is rejected even
 * if its orderId differs.
 */
@Table(uniqueConstraints = {@UniqueConstraint(columnNames = { "orderId" }), @UniqueConstraint(columnNames = { "queryId" })})
public class CpspPayAnotherOrder extends ModelableImpl{
	
	// Kept fixed so serialized instances keep matching this class while its fields stay
	// compatible.
	private static final long serialVersionUID = 5671552013803423326L;

	//CP发起的订单号
	@SqlTypeAnnotation(type = 1, length = 30, sqlType = " ")
	private String orderId;
	
	//订单金额
	private double amt;
	
	//支付方式
	@SqlTypeAnnotation(type = 1, length = 10, sqlType = " ")
	private String payComCode;
	
	//联动渠道
	@SqlTypeAnnotation(type = 1, length = 10, sqlType = " ")
	private String transChannel;

	//商品描述
	@SqlTypeAnnotation(type = 1, length = 200, sqlType = " ")
	private String orderDesc;
	
	//所属银行
	@SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
	private String bank;
	
	//所属省份
	@SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
	private String prov;
	
	//所属市区
	@SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
	private String city;
	
	//银行卡号
	@SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
	private String carNo;
	
	//用户姓名
	@SqlTypeAnnotation(type = 1, length = 30, sqlType = " ")
	private String carName;
		
	//唯一标识 时间戳(内部和联动都需要识别)
	@SqlTypeAnnotation(type = 1, length = 30, sqlType = " ")
	private String queryId;
	
	//支付状态
	@SqlTypeAnnotation(type = 1, length = 4, sqlType = " ")
	private String payStatus;
	
	//支付时间
	@SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
	private String payTime;
	
	//发送时间
	@SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
	private String sendTime;
	
	//发送状态
	@SqlTypeAnnotation(type = 1, length = 4, sqlType = " ")
	private String sendStatus;
	
	//查询次数
	private int queryNumber;
	
	//下次查询时间
	@SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
	private String queryTime;
	
	//查询状态
	@SqlTypeAnnotation(type = 1, length = 10, sqlType = " ")
	private String queryStatus;
	
	//返回状态
	@SqlTypeAnnotation(type = 1, length = 4, sqlType = " ")
	private String backStatus;
	
	//响应码
	@SqlTypeAnnotation(type = 1, length = 4, sqlType = " ")
	private String respCode;
	
	//响应信息
	@SqlTypeAnnotation(type = 1, length = 100, sqlType = " ")
	private String respMsg;
	
	//所属储蓄卡或信用卡
	@SqlTypeAnnotation(type = 1, length = 4, sqlType = " ")
	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	// CpspQueryJob uses this code as the key into the PayForAnother_QueryBs bean map to choose
	// which service receives the query.
	public String getPayComCode() {
		return payComCode;
	}

	public void setPayComCode(String payComCode) {
		this.payComCode = payComCode;
	}

	public String getTransChannel() {
		return transChannel;
	}

	public void setTransChannel(String transChannel) {
		this.transChannel = transChannel;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}
	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	// CpspQueryJob sends this value, not orderId, as the query request's order id, and the table
	// constraint keeps it unique.
	public String getQueryId() {
		return queryId;
	}

	public void setQueryId(String queryId) {
		this.queryId = queryId;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	// Stored as yyyyMMddHHmm text, and the poller compares it with lt against the current minute
	// in the same format. Both are fixed-width digits, so text order equals time order, and a
	// value ending 1159 is due once the clock reads 1200.
	public String getQueryTime() {
		return queryTime;
	}

	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}


	public String getQueryStatus() {
		return queryStatus;
	}

	// The poller picks only WaitQuery rows. CpspQueryJob sets InQuery before calling the service
	// and sets WaitQuery again if that call throws.
	public void setQueryStatus(String queryStatus) {
		this.queryStatus = queryStatus;
	}

	public String getBackStatus() {
		return backStatus;
	}

	public void setBackStatus(String backStatus) {
		this.backStatus = backStatus;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

	public double getAmt() {
		return amt;
	}

	public void setAmt(double amt) {
		this.amt = amt;
	}

	public int getQueryNumber() {
		return queryNumber;
	}

	// CpspQueryJob stores the count it was scheduled with plus one, so 0 becomes 1 after the first
	// query.
	public void setQueryNumber(int queryNumber) {
		this.queryNumber = queryNumber;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(String sendStatus) {
		this.sendStatus = sendStatus;
	}

	public String getProv() {
		return prov;
	}

	public void setProv(String prov) {
		this.prov = prov;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

}
