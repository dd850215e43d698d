/*
 * Holds one payment receipt record as a persistent model built on ModelableImpl. Its getters and
 * setters only read and write fields, with no checks or conversions. The record ties together the
 * internal charge code (chargeNo), the business payment number (bizNo), the external charge number
 * (outChargeNo) and the pre-payment external number (preOutChargeNo), along with amount, order
 * count, status, channel details and an address. Most string fields carry a SqlTypeAnnotation
 * length, dates are kept as strings, and the three numeric fields start at zero on a new object.
 */
package zhlh.anbox.cpsp.chargews.model.chargeorder;

import cn.remex.db.rsql.model.ModelableImpl;
import cn.remex.db.sql.SqlTypeAnnotation;

public class CpspChargeReceiptLog extends ModelableImpl {
    /**
     * An explicit serial version means Java serialization does not compute one from the class
     * shape, so adding or removing fields leaves it unchanged.
     */
    private static final long serialVersionUID = -6186203604499538697L;
    @SqlTypeAnnotation(type = 1, length = 25, sqlType = " ")
    private String chargeNo;// 支付码
    @SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
    private String bizNo;//付款单号
    @SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
    private String outChargeNo;//外部支付单号
    /**
     * Kept as a double with no annotation; it is 0.0 until set, and no rounding or currency
     * handling is done in this class.
     */
    private double chargeAmount;//支付金额
    /**
     * Being an int, it is 0 on a new object until a caller sets it.
     */
    private int chargeOrderQantity;//付款订单数量
    @SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
    private String chargeDate;// 付款日期
    @SqlTypeAnnotation(type = 1, length = 25, sqlType = " ")
    private String merchantId;// 商户Id
    @SqlTypeAnnotation(type = 1, length = 25, sqlType = " ")
    private String chargeComCode;// 支付公司代码
    @SqlTypeAnnotation(type = 1, length = 30, sqlType = " ")
    private String chargeComName;// 支付公司名称
    @SqlTypeAnnotation(type = 1, length = 10, sqlType = " ")
    private String chargeStatus;// 支付状态
    /**
     * Annotated with length 500, far more than any other string field here, so it has room for
     * much longer values than the other identifiers.
     */
    @SqlTypeAnnotation(type = 1, length = 500, sqlType = " ")
    private String orderNo;// 原始订单号

    @SqlTypeAnnotation(type = 1, length = 10, sqlType = " ")
    private String tradeType;//交易类型
    @SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
    private String bankType;//银行类型
    @SqlTypeAnnotation(type = 1, length = 10, sqlType = " ")
    private String transChannel;//交易渠道

    /**
     * The codeUrl and confirmTimes accessors sit above their fields, which are declared further
     * down. Java resolves field names across the whole class, so this order has no effect.
     */
    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    /**
     * confirmTimes only changes through setConfirmTimes. Nothing here increments it, so a caller
     * that counts confirmations must read, add and write the value back.
     */
    public int getConfirmTimes() {
        return confirmTimes;
    }

    public void setConfirmTimes(int confirmTimes) {
        this.confirmTimes = confirmTimes;
    }

    /**
     * Kept apart from outChargeNo so that the external number from the pre-payment step and the
     * one from the completed payment can both be stored on the same record.
     */
    @SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
    private String preOutChargeNo;//预支付的外部支付单号
    @SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
    private String bizDesc;//付款单号备注描述
    private int confirmTimes;//确认次数
    /**
     * Annotated with length 200, the second largest string field in this class after orderNo.
     */
    @SqlTypeAnnotation(type = 1, length = 200, sqlType = " ")
    private String codeUrl;//地址

    public String getPreOutChargeNo() {
        return preOutChargeNo;
    }

    public void setPreOutChargeNo(String preOutChargeNo) {
        this.preOutChargeNo = preOutChargeNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getTransChannel() {
        return transChannel;
    }

    public void setTransChannel(String transChannel) {
        this.transChannel = transChannel;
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

    /**
     * Returns the stored double exactly as set.
     */
    public double getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(double chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public int getChargeOrderQantity() {
        return chargeOrderQantity;
    }

    public void setChargeOrderQantity(int chargeOrderQantity) {
        this.chargeOrderQantity = chargeOrderQantity;
    }

    public String getChargeDate() {
        return chargeDate;
    }

    public void setChargeDate(String chargeDate) {
        this.chargeDate = chargeDate;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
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

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBizDesc() {
        return bizDesc;
    }

    public void setBizDesc(String bizDesc) {
        this.bizDesc = bizDesc;
    }
}
