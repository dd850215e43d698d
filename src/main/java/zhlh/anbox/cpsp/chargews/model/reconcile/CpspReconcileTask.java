/*
 * Describes a scheduled reconciliation job as a persistent model. It holds the job's name and
 * start time, its status, the identifier of the task to run, the run cycle, run and failure
 * counters with matching timestamps and a failure reason, and a payment channel code as extra
 * data. All times are strings, so when lastFailedTime is compared with taskStartTime, string order
 * matches time order only if both use the same fixed-width format. The accessors only read and
 * write fields.
 */
package zhlh.anbox.cpsp.chargews.model.reconcile;

import cn.remex.db.rsql.model.ModelableImpl;
import cn.remex.db.sql.SqlTypeAnnotation;

/**
 * 对账任务
 * 查询的时候 注意注意 lastFailedTime 判断是否跟taskStartTime 大小
 */
public class CpspReconcileTask extends ModelableImpl {
    private static final long serialVersionUID = 1L;
    @SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
    private String taskName; // 任务名称
    @SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
    private String taskStartTime; // 任务开始时间
    @SqlTypeAnnotation(type = 1, length = 10, sqlType = " ")
    private String taskStatus; // 任务状态
    @SqlTypeAnnotation(type = 1, length = 30, sqlType = " ")
    private String task; // 任务ClazzId
    /**
     * Both counters start at 0, and their setters replace the value rather than increment it.
     * Callers record a run by reading, adding one and writing back.
     */
    private int execTimes; // 执行次数
    private int execFailedTimes; // 执行失败次数
    @SqlTypeAnnotation(type = 1, length = 30, sqlType = " ")
    private String rcclTaskCycle; // 对账频率
    @SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
    private String lastStartTime; // 上次开始时间
    @SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
    private String lastFailedTime; // 上次任务失败时间
    /**
     * Annotated with length 2000, the largest length in these models.
     */
    @SqlTypeAnnotation(type = 1, length = 2000, sqlType = " ")
    private String lastFailReason; // 上次任务失败原因
    /**
     * Annotated with length 10, the same as chargeComCode on CpspChargeRcclLog but shorter than
     * the 20 used on CpspChargeCompany.
     */
    @SqlTypeAnnotation(type = 1, length = 10, sqlType = " ")
    private String chargeComCode; // 辅助信息，支付渠道的代码
    
    public String getChargeComCode() {
		return chargeComCode;
	}

	public void setChargeComCode(String chargeComCode) {
		this.chargeComCode = chargeComCode;
	}

	public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskStartTime() {
        return taskStartTime;
    }

    public void setTaskStartTime(String taskStartTime) {
        this.taskStartTime = taskStartTime;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public int getExecTimes() {
        return execTimes;
    }

    public void setExecTimes(int execTimes) {
        this.execTimes = execTimes;
    }

    public int getExecFailedTimes() {
        return execFailedTimes;
    }

    public void setExecFailedTimes(int execFailedTimes) {
        this.execFailedTimes = execFailedTimes;
    }

    public String getRcclTaskCycle() {
        return rcclTaskCycle;
    }

    public void setRcclTaskCycle(String rcclTaskCycle) {
        this.rcclTaskCycle = rcclTaskCycle;
    }

    public String getLastStartTime() {
        return lastStartTime;
    }

    public void setLastStartTime(String lastStartTime) {
        this.lastStartTime = lastStartTime;
    }

    /**
     * Returns the raw string as stored, or null if no failure has been recorded.
     */
    public String getLastFailedTime() {
        return lastFailedTime;
    }

    public void setLastFailedTime(String lastFailedTime) {
        this.lastFailedTime = lastFailedTime;
    }

    public String getLastFailReason() {
        return lastFailReason;
    }

    public void setLastFailReason(String lastFailReason) {
        this.lastFailReason = lastFailReason;
    }
}
