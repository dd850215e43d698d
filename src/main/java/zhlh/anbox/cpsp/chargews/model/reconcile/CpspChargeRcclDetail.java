/*
 * Holds one line of a reconciliation run as a persistent model. A line records the charge it
 * concerns (chargeNo, bizNo, outChargeNo), the locally recorded amount next to the payment
 * company's amount, and the outcome in rcclStatus and rcclMessage. Each detail points back to its
 * parent CpspChargeRcclLog through chargeRcclLog. That is the field named in mappedBy on the
 * parent's OneToMany mapping, so it must be set for a detail to belong to a log. The accessors do
 * no checking or computing.
 */
package zhlh.anbox.cpsp.chargews.model.reconcile;

import cn.remex.db.rsql.model.ModelableImpl;
import cn.remex.db.sql.SqlTypeAnnotation;

/**
 * 对账明细信息
 */
public class CpspChargeRcclDetail extends ModelableImpl {
    private static final long serialVersionUID = 1420591134308379669L;
    //所属对账记录
    private CpspChargeRcclLog chargeRcclLog;

    @SqlTypeAnnotation(type = 1, length = 25, sqlType = " ")
    private String chargeNo;// 支付码
    @SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
    private String bizNo;//业务订单号
    @SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
    private String outChargeNo;//外部支付订单号，渠道的订单号
    /**
     * chargeAmount and chargeComAomunt sit side by side so that one row keeps both amounts.
     * Neither is derived from the other here, and both start at 0.0.
     */
    private double chargeAmount;//对账金额
    private double chargeComAomunt;//支付公司对账金额

    @SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
    private String rcclStatus;//对账结果
    /**
     * Annotated with length 200, the longest string field in this class.
     */
    @SqlTypeAnnotation(type = 1, length = 200, sqlType = " ")
    private String rcclMessage;//对账错误信息
    @SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
    private String rcclDate;// 对账日期
    @SqlTypeAnnotation(type = 1, length = 10, sqlType = " ")
    private String transChannel;//交易渠道
    @SqlTypeAnnotation(type = 1, length = 25, sqlType = " ")
    private String chargeComCode;// 支付公司代码
    /**
     * Annotated with length 10, whereas CpspChargeReceiptLog gives chargeComName length 30. Keep
     * this in mind when copying a name from a receipt log into a detail.
     */
    @SqlTypeAnnotation(type = 1, length = 10, sqlType = " ")
    private String chargeComName;// 支付公司名称
    /**
     * Has the same length of 20 as rcclType on CpspChargeRcclLog.
     */
    @SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
    private String rcclType;// 对账类型

    public String getRcclType() {
        return rcclType;
    }

    public void setRcclType(String rcclType) {
        this.rcclType = rcclType;
    }

    /**
     * Returns null for a detail that has not yet been attached to a log.
     */
    public CpspChargeRcclLog getChargeRcclLog() {
        return chargeRcclLog;
    }

    /**
     * Under JPA's mappedBy rule, this field decides which log the detail belongs to. Adding the
     * detail to the parent's chargeRcclDetails list does not set it.
     */
    public void setChargeRcclLog(CpspChargeRcclLog chargeRcclLog) {
        this.chargeRcclLog = chargeRcclLog;
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getOutChargeNo() {
        return outChargeNo;
    }

    public void setOutChargeNo(String outChargeNo) {
        this.outChargeNo = outChargeNo;
    }

    public double getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(double chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public double getChargeComAomunt() {
        return chargeComAomunt;
    }

    public void setChargeComAomunt(double chargeComAomunt) {
        this.chargeComAomunt = chargeComAomunt;
    }

    public String getRcclStatus() {
        return rcclStatus;
    }

    public void setRcclStatus(String rcclStatus) {
        this.rcclStatus = rcclStatus;
    }

    public String getRcclMessage() {
        return rcclMessage;
    }

    public void setRcclMessage(String rcclMessage) {
        this.rcclMessage = rcclMessage;
    }

    public String getRcclDate() {
        return rcclDate;
    }

    public void setRcclDate(String rcclDate) {
        this.rcclDate = rcclDate;
    }

    public String getTransChannel() {
        return transChannel;
    }

    public void setTransChannel(String transChannel) {
        this.transChannel = transChannel;
    }

    public String getChargeComCode() {
        return chargeComCode;
    }

    public void setChargeComCode(String chargeComCode) {
        this.chargeComCode = chargeComCode;
    }

    public String getChargeComName() {
        return chargeComName;
    }

    public void setChargeComName(String chargeComName) {
        this.chargeComName = chargeComName;
    }
}
