/*
 * Schedules and runs payment reconciliation tasks. On refresh, the tasks stored with status Start
 * or Executing are turned into jobs, kept in a shared static map keyed by task id, and started
 * under one named scheduler handler. Each job gets the task as a parameter. A run marks the task
 * Executing, works out a date range from its cycle, stores a log, calls a remote reconcile service
 * chosen by payment company, and matches each returned order against local receipts. startTask and
 * stopTask add or remove jobs and keep taskMap and the stored status in step.
 */
package zhlh.anbox.cpsp.chargews.rccl;

import cn.remex.bs.BsRvo;
import cn.remex.core.RemexApplication;
import cn.remex.db.ContainerFactory;
import cn.remex.db.DbCvo;
import cn.remex.db.rsql.RsqlConstants;
import cn.remex.quartz.QuartzException;
import cn.remex.quartz.SchedulerHandler;
import cn.remex.quartz.SchedulerTask;
import cn.remex.soa.client.SoaClient;
import cn.remex.util.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeReceipt;
import zhlh.anbox.cpsp.chargews.model.reconcile.CpspChargeRcclDetail;
import zhlh.anbox.cpsp.chargews.model.reconcile.CpspChargeRcclLog;
import zhlh.anbox.cpsp.chargews.model.reconcile.CpspReconcileTask;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ReqBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.orderreconcileinner.ReqOrderReconcileInner;
import zhlh.anbox.cpsp.chargews.xmlbeans.orderreconcileinner.ResOrderReconcileDetailInner;
import zhlh.anbox.cpsp.chargews.xmlbeans.orderreconcileinner.ResOrderReconcileInner;

/**
 * 对账计划任务配置类
 * @Title: RcclTaskConfig.java
 */
public class RcclTaskConfig implements CpspConst{
	
  /*
   * 定时任务参数的键
   */
	static String Job_Param_Key = RcclTaskConfig.class.getName()+".Job_Param_Key";
	
	/**
	 * Holds the scheduled job for each task id. stopTask finds jobs only through this map, and
	 * startTask reuses an entry when one exists.
	 */
	static Map<String,SchedulerTask> taskMap = new HashMap<String,SchedulerTask>();

	/**
	 * Name of the single scheduler handler used by loading, starting, stopping and one-off runs,
	 * so all of their jobs live in the same handler.
	 */
	private static String chargeRcclTasks = "ChargeRcclTasks";

	public static void refresh(){
		initInsuRcclTask();
	}
	
	static void initInsuRcclTask() {
		// The OR group lets either status match. Executing is included because execTaskRccl stores
		// Executing before its work and only resets it in its finally block, so a run that never
		// reached that block leaves the task Executing.
		List<CpspReconcileTask> insuRcclTasks = ContainerFactory.getSession().query(new DbCvo<CpspReconcileTask>(CpspReconcileTask.class){
			private static final long serialVersionUID = 1L;
			@Override
			public void initRules(CpspReconcileTask t) {
				setGroupOp(RsqlConstants.WhereGroupOp.OR);
				
				addRule(t.getTaskStatus(), RsqlConstants.WhereRuleOper.eq, TaskStatus.Start.toString());
				addRule(t.getTaskStatus(), RsqlConstants.WhereRuleOper.eq, TaskStatus.Executing.toString());
			}}).obtainBeans();
		for (CpspReconcileTask task : insuRcclTasks) {
			// The job is named id_taskName and the trigger id_trigger. The cycle string is passed
			// as the schedule, and the start time is parsed with an explicit pattern.
			SchedulerTask schedulerTask = new SchedulerTask(RcclJob.class, 
					task.getId()+"_"+task.getTaskName(), 
					task.getId()+"_trigger", 
					task.getRcclTaskCycle(), 
					DateHelper.parseDate(task.getTaskStartTime(),"yyyy-MM-dd HH:mm:ss"));
			schedulerTask.putJobParams(Job_Param_Key, task);
			taskMap.put(task.getId(), schedulerTask);
			logger.info("★★★★★★加载对账任务+++++++++ID："+task.getId()+"++++++Name："+task.getTaskName());
		}
		// The map is not cleared first, so entries from earlier refresh or startTask calls are
		// passed again with the newly loaded ones. A reloaded task replaces its entry under the
		// same id.
		SchedulerHandler.getSchedulerHandler(chargeRcclTasks).start(taskMap.values());
	}
	
	/**
	 * 执行定时对账任务
	 * @param rcclTask
	 */
	static void execTaskRccl(CpspReconcileTask rcclTask) {
		// The status is stored before any work, so a loader running during execution still sees
		// the task as Executing.
		rcclTask.setTaskStatus(TaskStatus.Executing.toString());
		ContainerFactory.getSession().store(rcclTask);//立即更改状态为：正在执行
		// 准备log 
		CpspChargeRcclLog chargeRcclLog = new CpspChargeRcclLog();
		chargeRcclLog.setChargeComCode(rcclTask.getChargeComCode());
		chargeRcclLog.setRcclTime(DateHelper.getNow());
		Calendar cl = Calendar.getInstance();
		/* 按任务周期确定对账起止日期，结束日期均为前一天：
		 *** 每天：前一天
		 *** 每周：前一天往前再推7天为开始
		 *** 每月：上个月1号为开始
		 */
		if( RcclTaskCycle.day.toString().equals(rcclTask.getRcclTaskCycle()) ){
			// Worked example: a day task run on the 15th gets the 14th as both start and end.
			cl.add(Calendar.DATE, -1);
			chargeRcclLog.setRcclStartDate( DateHelper.formatDate(cl.getTime(), "yyyy-MM-dd"));
			chargeRcclLog.setRcclEndDate( DateHelper.formatDate(cl.getTime(), "yyyy-MM-dd") );
		} else if ( RcclTaskCycle.week.toString().equals(rcclTask.getRcclTaskCycle()) ){
			// Worked example: a week task run on the 15th ends on the 14th and starts seven days
			// earlier on the 7th, so the range spans eight calendar days inclusive.
			cl.add(Calendar.DATE, -1);
			chargeRcclLog.setRcclEndDate( DateHelper.formatDate(cl.getTime(), "yyyy-MM-dd") );
			// 上一个星期 为开始
			cl.add(Calendar.DATE, -7); 
			chargeRcclLog.setRcclStartDate( DateHelper.formatDate(cl.getTime(), "yyyy-MM-dd"));
		} else if ( RcclTaskCycle.month.toString().equals(rcclTask.getRcclTaskCycle()) ){
			Date sd = DateHelper.getTargetDate(null, -1, 1);
			chargeRcclLog.setRcclStartDate( DateHelper.formatDate(sd, "yyyy-MM-dd"));
			// The end is always yesterday. A month task run on the 1st therefore ends on the last
			// day of the previous month; run later in the month, it also covers days of the
			// current month. If no cycle matches, both dates stay null.
			cl.add(Calendar.DATE, -1);
			chargeRcclLog.setRcclEndDate( DateHelper.formatDate(cl.getTime(), "yyyy-MM-dd") );
		} 
		chargeRcclLog.setRcclType(RcclType_T);
		
		chargeRcclLog.setTaskName(rcclTask.getTaskName());
		chargeRcclLog.setStageDesc("初始创建log对象");
		// Stored before the call, since invokeReconcile sends the log's id as the reconcile
		// number.
		ContainerFactory.getSession().store(chargeRcclLog);
		try {
			execRccl(chargeRcclLog, RcclType_T);
		} catch (Exception e) { //当 对账异常的时候，其log的rcclStatus会持有Fail
			rcclTask.setLastFailReason(e.toString());
			rcclTask.setExecFailedTimes(rcclTask.getExecFailedTimes() + 1);
			rcclTask.setLastFailedTime(DateHelper.getNow());
			chargeRcclLog.setRcclStatus(RcclLogStatus.Fail.toString());

			logger.info(e.toString());
		} finally {
			// The execution count rises on both success and failure, and the last start time is
			// recorded here, after the run.
			rcclTask.setExecTimes(rcclTask.getExecTimes() + 1);
			rcclTask.setLastStartTime(DateHelper.getNow());
		  // The status is reset to Start so that a later refresh loads the task again. The log is
		  // stored with whatever details invokeReconcile attached to it.
		  rcclTask.setTaskStatus(TaskStatus.Start.toString());
		  ContainerFactory.getSession().store(chargeRcclLog);
		  ContainerFactory.getSession().store(rcclTask);
		}
	}
	
	private static void execRccl(CpspChargeRcclLog chargeRcclLog,String rcclType){
		logger.info(
				new StringBuilder("--------即将开始").append(rcclType)
				          .append("对账，对账log的id").append(chargeRcclLog.getId())
				          .append("支付商代码【").append(chargeRcclLog.getChargeComCode())
				          .append("】，对账任务为【").append(chargeRcclLog.getTaskName())
				          .append("】,对账起止时间为【").append(chargeRcclLog.getRcclStartDate()).append("-").append(chargeRcclLog.getRcclEndDate())
				          .append("】--------------")
				          );
		invokeReconcile(chargeRcclLog);
	}
	
	private static void invokeReconcile(CpspChargeRcclLog chargeRcclLog) {
		//请求内部接口 调用支付商 查询订单
		Calendar cl = Calendar.getInstance();
		// A day asks for yesterday's date; a week or month asks for the log's start and end dates.
		cl.add(Calendar.DATE, -1);
		String orderDate = DateHelper.formatDate(cl.getTime(), "yyyy-MM-dd");
		//查询服务名称
		final String chargeComCode = chargeRcclLog.getChargeComCode();
		// The service name comes from a map bean keyed by the log's payment company code.
		String serviceName = ((HashMap<String, String>)RemexApplication.getBean("OrderReconcile")).get(chargeComCode);
		ReqOrderReconcileInner reqReconcileInner = new ReqOrderReconcileInner();
		reqReconcileInner.setReconcileNo(chargeRcclLog.getId());
		// A null start date (no cycle matched) or a start equal to the end (a day task) falls to
		// the single orderDate. A week task, for example, sends the 7th to the 14th as a range.
		if(null != chargeRcclLog.getRcclStartDate() && !chargeRcclLog.getRcclStartDate().equals(chargeRcclLog.getRcclEndDate())){
			reqReconcileInner.setStartDate(chargeRcclLog.getRcclStartDate());
			reqReconcileInner.setEndDate(chargeRcclLog.getRcclEndDate());
		}else{
			reqReconcileInner.setOrderDate(orderDate);
		}
		// The service is addressed by a URI built from the looked-up name. The extend part is
		// checked before the body is read.
		BsRvo bsRvo = SoaClient.invokeService("remex:soa://"+serviceName+":execute", reqReconcileInner,new ReqBusinessExtend(true,"OK"));
		ResBusinessExtend resBusinessExtend = (ResBusinessExtend) bsRvo.getExtend();
		//通过resBusinessExtend判断是否执行成功
		if(resBusinessExtend == null || !resBusinessExtend.isStatus()){
			throw new QuartzException("调用对账分发返回结果异常"+(resBusinessExtend==null?"null":(resBusinessExtend.getErrorCode()+"_"+resBusinessExtend.getErrorMsg())));
		}
		ResOrderReconcileInner resOrderReconcileInner = (ResOrderReconcileInner)bsRvo.getBody();
		//成功多少 失败多少
		List<CpspChargeRcclDetail> chargeRcclDetails = new ArrayList<CpspChargeRcclDetail>();
		// The details are attached before any entry is read, so those built before a failing entry
		// are stored with the log when execTaskRccl stores it in its finally block.
		chargeRcclLog.setChargeRcclDetails(chargeRcclDetails);
		List<ResOrderReconcileDetailInner> reconcileDetailInners = resOrderReconcileInner.getReconcileDetailInners();
		int failCount = 0;
		int successCount = 0;
		for (ResOrderReconcileDetailInner rord : reconcileDetailInners) {
			final String no = rord.getOutChargeNo();
			// Only receipts of the same company, with the same outside charge number and not yet
			// Success, are matched. An order already reconciled earlier finds nothing here and
			// counts as a failure.
			List<CpspChargeReceipt> chargeReceipts = ContainerFactory.getSession().query(new DbCvo<CpspChargeReceipt>(CpspChargeReceipt.class){
				private static final long serialVersionUID = -5429446704264938325L;
				@Override
				public void initRules(CpspChargeReceipt t) {
					addRule(t.getChargeComCode(), RsqlConstants.WhereRuleOper.eq, chargeComCode);
					addRule(t.getRcclStatus(), RsqlConstants.WhereRuleOper.ne, RcclStatus.Success.toString());//不相等
					addRule(t.getOutChargeNo(), RsqlConstants.WhereRuleOper.eq, no);
				}}).obtainBeans();
			// Exactly one receipt must match. Zero or several receipts both fall to the else
			// branch.
			if(chargeReceipts.size()==1){
				CpspChargeReceipt ccr = chargeReceipts.get(0);
				CpspChargeRcclDetail chargeRcclDetail = new CpspChargeRcclDetail();
				chargeRcclDetail.setChargeRcclLog(chargeRcclLog);
				chargeRcclDetail.setChargeComCode(chargeComCode);
				chargeRcclDetail.setChargeComName(ccr.getChargeComName());
				chargeRcclDetail.setChargeNo(ccr.getChargeNo());
				chargeRcclDetail.setOutChargeNo(ccr.getOutChargeNo());
				chargeRcclDetail.setBizNo(ccr.getBizNo());
				chargeRcclDetail.setChargeComAomunt(Double.parseDouble(rord.getChargeComAmount()));
				chargeRcclDetail.setModifyTime(DateHelper.getNow());
				// The parsed service amount is compared by exact double equality, so "100.00"
				// parses to 100.0 and matches a stored 100.0.
				if(Double.parseDouble(rord.getChargeComAmount())==ccr.getChargeAmount()){
					chargeRcclDetail.setRcclStatus(RcclStatus.Success.toString());
					chargeRcclDetail.setRcclMessage("对账成功");
					ccr.setRcclStatus(RcclStatus.Success.toString());
					successCount++;
				}else{
					chargeRcclDetail.setRcclStatus(RcclLogStatus.Fail.toString());
					chargeRcclDetail.setRcclMessage("对账金额不一致");
					ccr.setRcclStatus(RcclStatus.Fail.toString());
					failCount++;
				}
				String date = DateHelper.getNow();
				chargeRcclDetail.setRcclDate(date);
				chargeRcclDetails.add(chargeRcclDetail);
				// The receipt is stored on each iteration. The detail is only collected in the
				// list and saved with the log later.
				ContainerFactory.getSession().store(ccr);
			}else{
				// With no single receipt to copy from, the charge numbers are taken from the
				// service entry itself.
				CpspChargeRcclDetail chargeRcclDetail = new CpspChargeRcclDetail();
				chargeRcclDetail.setChargeRcclLog(chargeRcclLog);
				chargeRcclDetail.setChargeComAomunt(Double.parseDouble(rord.getChargeComAmount()));
				String date = DateHelper.getNow();
				chargeRcclDetail.setRcclStatus(RcclLogStatus.Fail.toString());
				chargeRcclDetail.setRcclMessage("对账条目不一致或没有查询到对账单");
				chargeRcclDetail.setRcclDate(date);
				chargeRcclDetails.add(chargeRcclDetail);
				chargeRcclDetail.setChargeComAomunt(Double.parseDouble(rord.getChargeComAmount()));
				chargeRcclDetail.setChargeComCode(chargeComCode);
				chargeRcclDetail.setChargeNo(rord.getChargeNo());
				chargeRcclDetail.setOutChargeNo(rord.getOutChargeNo());
				failCount++;
			}
		}
		chargeRcclLog.setSuccRcclOrderAmount(successCount);
		chargeRcclLog.setFailRcclOrderAmount(failCount);
		chargeRcclLog.setRcclOrderAmount(successCount+failCount);
		// This first test holds whenever failCount is zero, including an empty response, which
		// gives Success with zero orders. For example, 3 successes and 1 failure give PartSuccess,
		// and 0 successes and 2 failures give Fail.
		if(successCount+failCount==successCount){
			chargeRcclLog.setRcclStatus(RcclLogStatus.Success.toString());
		}else if(successCount+failCount==failCount){
			chargeRcclLog.setRcclStatus(RcclLogStatus.Fail.toString());
		}else{
			chargeRcclLog.setRcclStatus(RcclLogStatus.PartSuccess.toString());
		}
	}
	
	/**
	 * 停用对账任务
	 * @param task
	 * @return
	 */
	static boolean stopTask(CpspReconcileTask task) {
		SchedulerTask qztask = taskMap.get(task.getId());
		boolean ok = false;
		// The assignment sits inside the condition. When deleteJob returns false, the map and the
		// stored status are left unchanged.
		if (ok = SchedulerHandler.getSchedulerHandler(chargeRcclTasks).deleteJob(qztask)) {
			taskMap.remove(task.getId());
			task.setTaskStatus(TaskStatus.Stop.toString());
			ContainerFactory.getSession().store(task);
		}
		return ok;
	}
	
	/**
	 * 启用对账任务
	 * @param task
	 * @return
	 */
	static boolean startTask(CpspReconcileTask task) {
		// An existing job is reused. Otherwise one is built as in initInsuRcclTask, except that
		// the start time goes through DateHelper's parse without a pattern.
		SchedulerTask qztask = taskMap.get(task.getId());
		if(null == qztask){
			qztask = new SchedulerTask(RcclJob.class, 
					task.getId()+"_"+task.getTaskName(), 
					task.getId()+"_trigger", 
					task.getRcclTaskCycle(), 
					DateHelper.parseDate(task.getTaskStartTime()));
			qztask.putJobParams(Job_Param_Key, task);
		}
		boolean ok = false;
		// The job is put in the map and the status stored only if addJob succeeds.
		if (ok = SchedulerHandler.getSchedulerHandler(chargeRcclTasks).addJob(qztask)) {
			taskMap.put(task.getId(), qztask);
			task.setTaskStatus(TaskStatus.Start.toString());
			ContainerFactory.getSession().store(task);
		}
		return ok;
	}

	/**
	 * 立即执行一次对账任务
	 * @param task
	 * @return
	 */
	public static boolean executeTask(CpspReconcileTask task) {
		// The current millis are appended to the job and trigger names so repeated one-off runs
		// get different names. The job fires once at the current time and is never put in taskMap,
		// so stopTask cannot remove it.
		SchedulerHandler.getSchedulerHandler(chargeRcclTasks).onceJob(RcclJob.class,
		  task.getId()+"_"+task.getTaskName()+System.currentTimeMillis(),
			task.getName()+"_trigger" + System.currentTimeMillis(), new Date(), Job_Param_Key,task);
		// Returns true whatever onceJob did.
		return true;
	}
	
	/*
	 * 测试用：直接执行、启用、停用对账任务
	 */
	public static void testExecuteTask(CpspReconcileTask rcclTask) {
  	// Runs the reconciliation directly on the calling thread, without the scheduler. The task is
  	// stored with the updated counters and status.
  	execTaskRccl(rcclTask);
  } 
	public static void testStartTask(CpspReconcileTask rcclTask) {
  	startTask(rcclTask);
  }
	public static void testStopTask(CpspReconcileTask rcclTask) {
		stopTask(rcclTask);
	}
}
