/*
 * Holds one charge result notice along with how it is delivered: the request, its extension, the
 * target address, port and service name, the attempt count and whether staff were told. It has no
 * logic of its own; each field has a plain getter and setter.
 */
package zhlh.anbox.cpsp.chargews.bs.resultnotice;

import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ReqBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.resultnotice.ReqChargeResultNotice;

/**  
* @ClassName: ResultNoticeInfo  
* @Description: (存储收费结果通知的内容)  
*  
 */
public class ResultNoticeInfo {
	/**
	 * 通知内容 
	 */
	private ReqChargeResultNotice reqChargeResultNotice;
	/**
	 * 业务扩展参数
	 */
	private ReqBusinessExtend businessExtend;
	/**
	 * 通知的IP地址
	 */
	private String noticeIp;
	/**
	 * 通知的端口
	 */
	private String noticePort;
	/**
	 * 通知的Bs服务名
	 */
	private String noticeBs;
	/**
	 * 已通知次数
	 */
	private int noticeTimes;
	/**
	 * 是否发送通知信息给相关人员
	 * true 已发送
	 * false 未发送
	 */
	private boolean isSendMsg;
	
	/**
	 * Under JavaBean naming these accessors make the property sendMsg, not isSendMsg, for tools
	 * that work by property name.
	 */
	public boolean isSendMsg() {
		return isSendMsg;
	}
	public void setSendMsg(boolean isSendMsg) {
		this.isSendMsg = isSendMsg;
	}
	/**
	 * The count is a primitive int, so an unset value reads 0 rather than null.
	 */
	public int getNoticeTimes() {
		return noticeTimes;
	}
	public void setNoticeTimes(int noticeTimes) {
		this.noticeTimes = noticeTimes;
	}
	public ReqBusinessExtend getBusinessExtend() {
		return businessExtend;
	}
	public void setBusinessExtend(ReqBusinessExtend businessExtend) {
		this.businessExtend = businessExtend;
	}
	public ReqChargeResultNotice getReqChargeResultNotice() {
		return reqChargeResultNotice;
	}
	public void setReqChargeResultNotice(ReqChargeResultNotice reqChargeResultNotice) {
		this.reqChargeResultNotice = reqChargeResultNotice;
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
	
	

}
