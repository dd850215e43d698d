/*
 * Holds one reconciliation run as a persistent model. A run records the period and type checked,
 * the task name and status, the payment channel code, the counts of orders checked, failed and
 * succeeded, and free-text period and stage descriptions. Its details are a list of
 * CpspChargeRcclDetail, mapped one-to-many through each detail's chargeRcclLog field with persist
 * cascading. The accessors only read and write fields; nothing here derives the counts or the
 * status from the details.
 */
package zhlh.anbox.cpsp.chargews.model.reconcile;

import cn.remex.db.rsql.model.ModelableImpl;
import cn.remex.db.sql.SqlTypeAnnotation;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.OneToMany;

/**
 * 对账记录
 * <p>
 * 包含对账任务信息和对账明细
 */
public class CpspChargeRcclLog extends ModelableImpl {
    private static final long serialVersionUID = 1L;
    @SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
    private String rcclTime; // 对账时间
    /**
     * The start and end dates are plain strings. Nothing here checks that the start is not after
     * the end, or that either one is set.
     */
    @SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
    private String rcclStartDate; //  起始日期
    @SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
    private String rcclEndDate; // 截止日期
    @SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
    private String rcclType; // 对账类型
    @SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
    private String taskName; // 任务名称
    @SqlTypeAnnotation(type = 1, length = 15, sqlType = " ")
    private String rcclStatus; // 对账状态
    @SqlTypeAnnotation(type = 1, length = 10, sqlType = " ")
    private String chargeComCode; // 辅助信息，支付渠道的代码
    /**
     * The three counts are ints that start at 0. This class does not keep the total equal to
     * success plus failure, so callers must set all three consistently.
     */
    private int rcclOrderAmount; // 对账总订单数量
    private int failRcclOrderAmount; // 对账失败订单数量
    private int succRcclOrderAmount; // 对账成功订单数量

    // 辅助信息
    @SqlTypeAnnotation(type = 1, length = 500, sqlType = " ")
    private String rcclTimePeriod; // 对账时间段

    /**
     * Shares the length of 500 with rcclTimePeriod; these two are the longest string fields in
     * this class.
     */
    @SqlTypeAnnotation(type = 1, length = 500, sqlType = " ")
    private String stageDesc; // 状态信息描述

    /**
     * mappedBy points at CpspChargeRcclDetail.chargeRcclLog, so the detail side holds the link and
     * each detail must have that field set to this log. With cascade PERSIST, persisting a new log
     * also persists the details in this list; other operations, such as remove, are not cascaded.
     */
    @OneToMany(cascade = CascadeType.PERSIST, mappedBy = "chargeRcclLog")
    private List<CpspChargeRcclDetail> chargeRcclDetails;



    /**
     * Returns the list itself, not a copy. It is null until a list is set, because the field has
     * no initializer.
     */
    public List<CpspChargeRcclDetail> getChargeRcclDetails() {
        return chargeRcclDetails;
    }

    /**
     * Stores the reference it is given, so later changes to that list show through this log.
     */
    public void setChargeRcclDetails(List<CpspChargeRcclDetail> chargeRcclDetails) {
        this.chargeRcclDetails = chargeRcclDetails;
    }

    public String getRcclTime() {
        return rcclTime;
    }

    public void setRcclTime(String rcclTime) {
        this.rcclTime = rcclTime;
    }

    public String getRcclStartDate() {
        return rcclStartDate;
    }

    public void setRcclStartDate(String rcclStartDate) {
        this.rcclStartDate = rcclStartDate;
    }

    public String getRcclEndDate() {
        return rcclEndDate;
    }

    public void setRcclEndDate(String rcclEndDate) {
        this.rcclEndDate = rcclEndDate;
    }

    public String getRcclType() {
        return rcclType;
    }

    public void setRcclType(String rcclType) {
        this.rcclType = rcclType;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getRcclStatus() {
        return rcclStatus;
    }

    public void setRcclStatus(String rcclStatus) {
        this.rcclStatus = rcclStatus;
    }

    public String getChargeComCode() {
        return chargeComCode;
    }

    public void setChargeComCode(String chargeComCode) {
        this.chargeComCode = chargeComCode;
    }

    public int getRcclOrderAmount() {
        return rcclOrderAmount;
    }

    public void setRcclOrderAmount(int rcclOrderAmount) {
        this.rcclOrderAmount = rcclOrderAmount;
    }

    public int getFailRcclOrderAmount() {
        return failRcclOrderAmount;
    }

    public void setFailRcclOrderAmount(int failRcclOrderAmount) {
        this.failRcclOrderAmount = failRcclOrderAmount;
    }

    public int getSuccRcclOrderAmount() {
        return succRcclOrderAmount;
    }

    public void setSuccRcclOrderAmount(int succRcclOrderAmount) {
        this.succRcclOrderAmount = succRcclOrderAmount;
    }

    public String getRcclTimePeriod() {
        return rcclTimePeriod;
    }

    public void setRcclTimePeriod(String rcclTimePeriod) {
        this.rcclTimePeriod = rcclTimePeriod;
    }

    public String getStageDesc() {
        return stageDesc;
    }

    public void setStageDesc(String stageDesc) {
        this.stageDesc = stageDesc;
    }
}
