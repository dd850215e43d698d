/*
 * Registers a recurring Quartz job that re-sends charge result notices still marked as needing
 * notice, and sends each notice over HTTP or the SOA client. On startup, onRemexStartupEvent adds
 * ResultNoticeMonitorJob to a shared scheduler handler that is started when the class loads. Each
 * run calls startResultNoticeMonitor, which finds the charge order for each pending notice and
 * passes both to doResultNotice. doResultNotice counts the attempt, marks the notice finished on
 * success, escalates failures by mail through sendWarningMsg, and stores the notice. alertNoticJob
 * runs the same send once through ResultNoticeJob, and the mail and short-message helpers read
 * their targets from the ResultWarningNotice bean.
 */
package zhlh.anbox.cpsp.chargews.bs.resultnotice;

import cn.remex.bs.BsRvo;
import cn.remex.bs.Extend;
import cn.remex.core.RemexApplication;
import cn.remex.core.RemexStartupEvent;
import cn.remex.core.RemexStartupListener;
import cn.remex.db.Container;
import cn.remex.db.ContainerFactory;
import cn.remex.db.DbRvo;
import cn.remex.net.HttpHelper;
import cn.remex.quartz.SchedulerHandler;
import cn.remex.quartz.SchedulerTask;
import cn.remex.reflect.ReflectUtil;
import cn.remex.soa.client.SoaClient;
import cn.remex.util.Assert;
import cn.remex.util.DateHelper;
import cn.remex.util.JsonHelper;
import cn.remex.util.Judgment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import zhlh.anbox.cmsp.email.xmlbean.ReqEmail;
import zhlh.anbox.cmsp.email.xmlbean.ResEmail;
import zhlh.anbox.cmsp.sms.xmlbean.ReqShortMessage;
import zhlh.anbox.cmsp.sms.xmlbean.ResShortMessage;
import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspCgodOrder;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeOrder;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeReceiptNotice;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ReqBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.resultnotice.ReqChargeResultNotice;

/**  
* @ClassName: ResultNoticeConfig  
* @Description: 
*(收费通知配置类：负责初始化收费通知监控定议任务，以及提供业务通知处理方法)
* (1.定议任务名：ResultNoticeMonitorJob
* (2.定议任务类名：zhlh.anbox.cpsp.chargews.bs.resultnotice.ResultNoticeMonitorJob
* (3.定议任务表达式："30/30 * * ? * *" ,即每分钟第30秒执行一次监控
*  
 */
public class ResultNoticeConfig  extends RemexStartupListener{
	/**
	 * startResultNoticeMonitor queries by needNotice.toString(), so the constant's name is what is
	 * matched against the noticeStatus field.
	 */
	public enum NoticeStatus{
		finish,								//已完成
		noticing,							//正在通知
		needNotice							//需要通知	
	}
	/**
	 * 传递数据的KEY
	 */
    static String Job_Param_Key1 = ResultNoticeConfig.class.getName()+ ".Job_Param_Key1";
    /**
     * alertNoticJob puts the notice under Key1 and the charge order under Key2 in a one-off job's
     * data, and ResultNoticeJob reads them back by these same names.
     */
    static String Job_Param_Key2 = ResultNoticeConfig.class.getName()+ ".Job_Param_Key2";
    
    
    static String SchedulerHandlerName = ResultNoticeConfig.class.getName() + ".SchedulerHandlerName";
    static String ResultNoticeMonitorJob = ResultNoticeConfig.class.getName() + ".ResultNoticeMonitorJob";
    
    /**
     * One handler is shared by every static method here; it is obtained and started during static
     * initialization, so it is already running when onRemexStartupEvent adds the monitor job.
     */
    static SchedulerHandler schedulerHandler = SchedulerHandler.getSchedulerHandler(SchedulerHandlerName);
    
    static {
    	 schedulerHandler.start();
    }
    
    @Override
	public void onRemexStartupEvent(RemexStartupEvent arg0) {
		CpspConst.logger.info("------启动cpsp收费通知监控任务------");
		// 第一步，定议收费通知监控任务的执行计划
        String id = ResultNoticeMonitorJob;
		// Quartz cron with seconds first: 30/30 starts at second 30 and steps by 30, which passes
		// 59, so it fires once a minute at second 30.
		SchedulerTask schedulerTask = new SchedulerTask(ResultNoticeMonitorJob.class,"jobName" + id,"triggerName" + id, "30/30 * * ? * *");
		
		//第二步，将定议任务加入到系统中进行管理
		schedulerHandler.addJob(schedulerTask);
	}
    


    /**
	* @Title: startResultNoticeMonitor
	* @Description: (监控执行情况)
	* @return void
	 */
	public static void startResultNoticeMonitor() {
		Container session =ContainerFactory.getSession();
		// Only notices whose noticeStatus equals needNotice are loaded; finished and noticing ones
		// are left out.
		DbRvo dbRvo =session.queryByFields(CpspChargeReceiptNotice.class, null, "noticeStatus", new Object[] { NoticeStatus.needNotice.toString() });			
		List<CpspChargeReceiptNotice> notices =dbRvo.obtainBeans();
		for (CpspChargeReceiptNotice notice : notices) {
			// Retries stop after 60 counted attempts: doResultNotice raises the count, so a notice
			// at 59 gets one last attempt, reaches 60 and is skipped on later runs while still
			// needNotice.
			if(notice.getNoticeTimes()<60){
				DbRvo dbRvo1 =ContainerFactory.getSession().queryByFields(CpspCgodOrder.class, null, "chargeNo", new Object[]{notice.getChargeNo()});
				List<CpspCgodOrder> cpspCgodOrders = dbRvo1.obtainBeans(CpspCgodOrder.class);
				// A notice without a CpspCgodOrder of its chargeNo is skipped, so the later
				// notices of this run are still sent.
				if(cpspCgodOrders.isEmpty()){
					continue;
				}
				// When several CpspCgodOrder rows share the chargeNo, only the first one's charge
				// order is used.
				CpspChargeOrder cpspChargeOrder = cpspCgodOrders.get(0).getCpspChargeOrder();
				doResultNotice(notice,cpspChargeOrder);
			}
		}
	}
	/**
	 * 告警通知处理
	 * @param ccrn
	 * @param cpspChargeOrder
	 */
	public static void alertNoticJob(CpspChargeReceiptNotice ccrn,CpspChargeOrder cpspChargeOrder) {
		Calendar now = Calendar.getInstance();
		// The one-off job fires 1000 ms after the current time.
		now.add(Calendar.MILLISECOND,1000); 
		Object[] objs = new Object[] { Job_Param_Key1, ccrn,Job_Param_Key2,cpspChargeOrder};
		// Job and trigger names each get their own random UUID after the notice id, so repeated
		// alerts for one notice do not clash; objs lists each key followed by its value.
		schedulerHandler.onceJob(ResultNoticeJob.class, ccrn.getId() + "_"+ UUID.randomUUID(), ccrn.getId() + "_"+ UUID.randomUUID(), now.getTime(), objs);// 执行告警通知任务
	}
	/**
	 * 扣费结果通知
	 */
	public static void doResultNotice(CpspChargeReceiptNotice notice,CpspChargeOrder cpspChargeOrder){
		Assert.notNull(notice, "进行业务通知时，账单收费通知对象(CpspChargeReceiptNotice)不能为空!");
		// The count is raised before sending, so log and mail texts show this attempt's number; a
		// count of 0 becomes 1 and the message reads 第1次.
		notice.setNoticeTimes(notice.getNoticeTimes()+1);//通知次数+1
		//先打印日志发送通知
		BsRvo bsRvo=null;
		Extend extend = null;
		String response ="";
		ReqChargeResultNotice  reqChargeNotice = new ReqChargeResultNotice();
		// Fields are copied into the request from the notice first and then from the charge order.
		ReflectUtil.copyProperties(reqChargeNotice, notice);
		ReflectUtil.copyProperties(reqChargeNotice, cpspChargeOrder);
		Extend businessExtend = new ReqBusinessExtend(true,"");
		String msg = "支付平台后台业务第"+notice.getNoticeTimes()+"次通知"+"，通知的RSSR="+notice.getRssr()+"，支付单号"+notice.getChargeNo()+"，业务单号"+notice.getBizOrderId();
		CpspConst.logger.info("启动业务通知："+msg);
		try {
			// A blank RSSR sends nothing: response stays empty and extend stays null, so control
			// reaches the network-failure branch below and no warning mail goes out.
			if(Judgment.nullOrBlank(notice.getRssr())){
				CpspConst.logger.error("扣费结果通知BS中，需要接收通知的RSSR字符串为空！");
			}else{
				// An RSSR containing remex:soa: is invoked as a SOA service; any other value is
				// used as an HTTP address and is sent the request as JSON text.
				if(!notice.getRssr().contains("remex:soa:")){
					String chatgeNoticeStr = JsonHelper.toJsonString(reqChargeNotice);
					response = HttpHelper.sendXml(notice.getRssr(),chatgeNoticeStr,"UTF-8");
				}else{
					bsRvo = SoaClient.invokeService(notice.getRssr(), reqChargeNotice, businessExtend);
					extend = bsRvo.getExtend();
				}
			}
			// Success means the HTTP reply is exactly success, or the SOA reply has a true status;
			// && binds tighter than ||, so isStatus is only called on a non-null extend.
			if("success".equals(response)||extend!=null&&extend.isStatus()){
				//通知成功
		    	msg += "，正常完成本次通知！";
		    	// Only success changes the status; after a failure it stays as it was, so a
		    	// needNotice notice is picked up again by the monitor.
		    	notice.setNoticeStatus(NoticeStatus.finish);//设置为已完成状态
				CpspConst.logger.info(msg);
				sendMailMsg(msg);
			}else{
				// A SOA reply with a false status passes the full message to sendWarningMsg; an
				// HTTP reply other than success is only logged.
				if(extend!=null&&!extend.isStatus()){
					msg += ",【本次业务通知失败】，原因为："+extend.getErrorMsg();
					CpspConst.logger.info(msg);
					sendWarningMsg(notice,msg);//发送警告信息
				}else{
					msg += ",【本次业务通知失败】，原因为：网络异常";
					CpspConst.logger.info(msg);
				}
			}
		} catch (Exception e) {
			// Exceptions from the send calls are logged, and only the exception text is passed on
			// as the warning.
			msg += ",【本次业务通知失败】，原因为："+e.toString();
			CpspConst.logger.error(msg,e);
			sendWarningMsg(notice,e.toString());
		}
		// Time and count are saved on every path, so an attempt that threw is still counted.
		notice.setLastNoticeTime(DateHelper.getNow());
		ContainerFactory.getSession().store(notice);//保存通知状态
	}
	
	/**
	    * @Description: (发生异常时发送的警告信息)
	    */
	  public static  void sendWarningMsg(CpspChargeReceiptNotice notice,String msg){
		// Attempts 1 and 2 send nothing, 3 to 6 mail and set the sent flag, 7 and later only mail;
		// a failing 4th attempt mails and flags, a failing 2nd does not.
		if(notice.getNoticeTimes()>=3&&notice.getNoticeTimes()<=6){
			sendMailMsg(msg);
			notice.setSendMsg(true);
		}else if(notice.getNoticeTimes()>6){
			sendMailMsg(msg);
		}
	}
	
	/**
	    * @Description: (异常情况告警短信)
	    * @param msgContent 短信内容
	    * @return (成功返回true)
	    */
	  public static boolean sendShortMsg(String msgContent){
		boolean flag = false;
    	ReqShortMessage reqShortMessage = new ReqShortMessage();
    	reqShortMessage.setMsgContent(msgContent);
		HashMap<String, String> bus=(HashMap<String, String>)RemexApplication.getBean("ResultWarningNotice");
		String mobile = bus.get("NoticeMobile");
		reqShortMessage.setPhone(mobile);
		reqShortMessage.setTransChannel("");
    	BsRvo bsRvo=null;
    	try {
    		HashMap<String, String> resultWarningNotice=(HashMap<String, String>)RemexApplication.getBean("ResultWarningNotice");
    		if(Judgment.nullOrBlank(resultWarningNotice.get("NoticeShortMsgBs"))||resultWarningNotice.get("NoticeShortMsgBs").split(",").length!=3){
    			bsRvo = SoaClient.invokeService("remex:soa://ShortMessageBs:execute",reqShortMessage, new Extend(true, "ok"));
    		}else{
    			String[] temp =resultWarningNotice.get("NoticeShortMsgBs").split(",");
    			bsRvo = SoaClient.invokeService("remex:soa://"+temp[0]+":execute",reqShortMessage, new Extend(true, "ok"),temp[1],Integer.valueOf(temp[2]));
    		}
			Extend extend = bsRvo.getExtend();
			if(extend.isStatus()){
				ResShortMessage resShortMessage = (ResShortMessage) bsRvo.getBody();
				// The send counts as done only when the extend status is true and the reply body's
				// status string equals 100.
				if("100".equals(resShortMessage.getStatus())){
					CpspConst.logger.info("异常告警短信发送成功，短信内容："+msgContent);
					flag = true;
				}else{
					CpspConst.logger.info("异常告警短信发送失败，失败原因："+resShortMessage.getMessage());
				}
			}else{
				CpspConst.logger.info("异常告警邮件发送失败，失败原因："+extend.getMsg());
			}
		} catch (Exception e) {
			CpspConst.logger.info("异常告警短信发送失败，失败原因："+e.toString());
		}
    	return flag;
	}

	 /**
	   * @Description: (发送邮件的信息，收件人取自配置NoticeEmail，多个人以|分开)
	   * @param msgContent 邮件内容
	   * @return (成功返回true)
	   */
	 public static boolean sendMailMsg(String msgContent){
		String title = "支付平台异常支付订单防掉单功能通知";
		HashMap<String, String> bus=(HashMap<String, String>)RemexApplication.getBean("ResultWarningNotice");
		String to =null;
		String[] tos =null;	
		if(!Judgment.nullOrBlank(bus)){
			to = bus.get("NoticeEmail");
			// Recipients come from NoticeEmail split on a literal pipe, which is escaped because
			// split takes a regex; "one|two" gives two recipients, and a blank bean leaves tos
			// null.
			tos = to.split("\\|");
		}
		boolean flag = false;
    	ReqEmail reqEmail = new ReqEmail();
    	reqEmail.setContent(msgContent);
    	reqEmail.setTitle(title);
    	reqEmail.setTos(tos);
    	BsRvo bsRvo = null;
    	try {
    		HashMap<String, String> resultWarningNotice=(HashMap<String, String>)RemexApplication.getBean("ResultWarningNotice");
    		// Same override rule as the short-message helper, read from NoticeEmailBs, with
    		// EmailBs as the default service.
    		if(Judgment.nullOrBlank(resultWarningNotice.get("NoticeEmailBs"))||resultWarningNotice.get("NoticeEmailBs").split(",").length!=3){
    			bsRvo = SoaClient.invokeService("remex:soa://EmailBs:execute",reqEmail, new Extend(true, "ok"));
    		}else{
    			String[] temp =resultWarningNotice.get("NoticeEmailBs").split(",");
    			bsRvo = SoaClient.invokeService("remex:soa://"+temp[0]+":execute",reqEmail, new Extend(true, "ok"),temp[1],Integer.valueOf(temp[2]));
    		}
			Extend extend = bsRvo.getExtend();
			if(extend.isStatus()){
				ResEmail resEmail = (ResEmail) bsRvo.getBody();
				// Success needs a true extend status and a true status in the ResEmail body; every
				// failure, including an exception, returns false instead of throwing.
				if(resEmail.isStatus()){
					CpspConst.logger.info("异常告警邮件发送成功");
					flag = true;
				}else{
					CpspConst.logger.info("异常告警邮件发送失败，失败原因："+resEmail.getMsg());
				}
			}else{
				CpspConst.logger.info("异常告警邮件发送失败，失败原因："+extend.getMsg());
			}
		} catch (Exception e) {
			CpspConst.logger.info("异常告警邮件发送失败，失败原因："+e.toString());
		}
    	return flag;
	}
}
