/*
 * Records one payment-result notification as a persistent model. It identifies the charge
 * (chargeNo, outChargeNo, bizNo, bizOrderId), carries the status and result to report, names the
 * target (noticeIp, noticePort, noticeBs) and tracks sending progress (noticeStatus, noticeTimes,
 * lastNoticeTime). Only the four identifier fields carry SqlTypeAnnotation lengths; the remaining
 * fields have none. The accessors only read and write fields, so any retry counting or status
 * change is done by callers.
 */
package zhlh.anbox.cpsp.chargews.model.chargeorder;

import cn.remex.db.rsql.model.ModelableImpl;
import cn.remex.db.sql.SqlTypeAnnotation;

import zhlh.anbox.cpsp.chargews.bs.resultnotice.ResultNoticeConfig;

public class CpspChargeReceiptNotice extends ModelableImpl {
    private static final long serialVersionUID = 4133300808684366783L;
    @SqlTypeAnnotation(type = 1, length = 25, sqlType = " ")
    private String chargeNo;// 支付码
    @SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
    private String outChargeNo;// 外部支付单号
    @SqlTypeAnnotation(type = 1, length = 50, sqlType = " ")
    private String bizNo;// 业务单号
    @SqlTypeAnnotation(type = 1, length = 100, sqlType = " ")
    private String bizOrderId; // 支付单号
    private String chargeType; // 支付类型
    private String chargeComCode;// 支付公司代码
    private String chargeComName;// 支付公司名称
    private String chargeStatus; // 支付状态
    private String chargeResult;// 支付结果

    private String noticeIp; // 通知Ip
    /**
     * The port is kept as a String rather than a number, and no parsing or range check happens
     * here.
     */
    private String noticePort; // 通知端口
    private String noticeBs; // 需要通知的BS

    private String rssr;

    /**
     * Defaults to false on a new object.
     */
    private boolean isSendMsg;

    /**
     * The type comes from ResultNoticeConfig. It has no initializer, so it is null until
     * setNoticeStatus is called.
     */
    private ResultNoticeConfig.NoticeStatus noticeStatus; // 是否完全通知结果

    /**
     * Starts at 0. setNoticeTimes replaces the value rather than adding to it, so each attempt
     * must be counted by reading, adding one and writing back.
     */
    private int noticeTimes; // 通知次数
    
    /**
     * Stored as a String, so its format is whatever callers write.
     */
    private String lastNoticeTime; // 最后通知时间

    public String getLastNoticeTime() {
		return lastNoticeTime;
	}

	public void setLastNoticeTime(String lastNoticeTime) {
		this.lastNoticeTime = lastNoticeTime;
	}

	public String getNoticeIp() {
		return noticeIp;
	}

	public void setNoticeIp(String noticeIp) {
		this.noticeIp = noticeIp;
	}

	public String getNoticePort() {
		return noticePort;
	}

	public void setNoticePort(String noticePort) {
		this.noticePort = noticePort;
	}

	public String getNoticeBs() {
		return noticeBs;
	}

	public void setNoticeBs(String noticeBs) {
		this.noticeBs = noticeBs;
	}

	/**
	 * The getter keeps the is- prefix and the setter drops it. Under JavaBeans naming the pair
	 * forms a boolean property called sendMsg, even though the field is named isSendMsg.
	 */
	public boolean isSendMsg() {
		return isSendMsg;
	}

	public void setSendMsg(boolean isSendMsg) {
		this.isSendMsg = isSendMsg;
	}

	public ResultNoticeConfig.NoticeStatus getNoticeStatus() {
		return noticeStatus;
	}

	public void setNoticeStatus(ResultNoticeConfig.NoticeStatus noticeStatus) {
		this.noticeStatus = noticeStatus;
	}

	public int getNoticeTimes() {
		return noticeTimes;
	}

	public void setNoticeTimes(int noticeTimes) {
		this.noticeTimes = noticeTimes;
	}

	public String getChargeNo() {
        return chargeNo;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public String getOutChargeNo() {
        return outChargeNo;
    }

    public void setOutChargeNo(String outChargeNo) {
        this.outChargeNo = outChargeNo;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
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

    public String getChargeResult() {
        return chargeResult;
    }

    public void setChargeResult(String chargeResult) {
        this.chargeResult = chargeResult;
    }

    public String getRssr() {
        return rssr;
    }

    public void setRssr(String rssr) {
        this.rssr = rssr;
    }
}
