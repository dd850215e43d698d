/*
 * Runs once per order scheduled by CpspPayForAnotherHandler, taking the order from the job data
 * under "Pay". It updates and stores the reloaded row before building the request. It then calls
 * the service named for the order's payComCode, and if that call throws, the row goes back to
 * WaitQuery and the exception is rethrown.
 */
package zhlh.anbox.cpsp.payws.utils;

import cn.remex.bs.Extend;
import cn.remex.core.RemexApplication;
import cn.remex.db.ContainerFactory;
import cn.remex.quartz.SchedulerJob;
import cn.remex.soa.client.SoaClient;
import cn.remex.util.DateHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.payws.model.CpspPayAnotherOrder;
import zhlh.anbox.cpsp.payws.utils.bean.ReqPayForAnotherQuery;

public class CpspQueryJob extends SchedulerJob {
	@Override
	public void jobExecute(JobExecutionContext cxt) throws JobExecutionException {
		HashMap<String, String> PayForAnother_QueryBs = (HashMap<String, String>) RemexApplication
				.getBean("PayForAnother_QueryBs");
		CpspPayAnotherOrder cpao = (CpspPayAnotherOrder) cxt.getJobDetail().getJobDataMap().get("Pay");
		// Updates go to this freshly loaded row, while the request below is built from the copy
		// held in the job data.
		CpspPayAnotherOrder cpao2 = ContainerFactory.getSession().pickUp(cpao);
		// The row is marked InQuery and stored before the service call, so later poller runs skip
		// it while it is queried. A call that fails puts it back to WaitQuery.
		cpao2.setQueryStatus(CpspConst.QueryStatus.InQuery.toString());
		cpao2.setQueryTime(getTimes(cpao2.getQueryNumber(), cpao2.getQueryTime()));
		// The new count comes from the job-data copy, so it is the count at scheduling time plus
		// one.
		cpao2.setQueryNumber(cpao.getQueryNumber() + 1);
		ContainerFactory.getSession().store(cpao2);
		ReqPayForAnotherQuery reqPayForAnotherQuery = getReqQueryChina(cpao);
		try {
			SoaClient.invokeService(PayForAnother_QueryBs.get(cpao.getPayComCode()), reqPayForAnotherQuery, new Extend(true, ""));
		} catch (RuntimeException e) {
			// queryTime and queryNumber stay advanced after a failure, so the row is not picked
			// again until its new query time has passed.
			cpao2.setQueryStatus(CpspConst.QueryStatus.WaitQuery.toString());
			ContainerFactory.getSession().store(cpao2);
			throw e;
		}

	}

	/**
	 * 功能说明：根据代付订单组装查询请求
	 */
	private ReqPayForAnotherQuery getReqQueryChina(CpspPayAnotherOrder cpao) {

		ReqPayForAnotherQuery reqPayForAnotherQuery = new ReqPayForAnotherQuery();
		// queryId, not orderId, goes out as the request's order id.
		reqPayForAnotherQuery.setOrderId(cpao.getQueryId());//唯一标识
		reqPayForAnotherQuery.setAmt(cpao.getAmt());//金额
		reqPayForAnotherQuery.setTransChannel(cpao.getTransChannel());//渠道
		reqPayForAnotherQuery.setSendTime(cpao.getSendTime());//发送时间

		return reqPayForAnotherQuery;
	}

	/**
	 * 功能说明：给定时间+1小时
	 * 
	 * @param times
	 *            第几次查询
	 * @param time
	 *            上次查询时间
	 */
	private String getTimes(int times, String time) {
		Date date = DateHelper.parseDate(time, "yyyyMMddHHmm");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		if (0 == times) {
			times = 1;
		}
		// Every call shifts the time by one hour, so a value ending 2330 becomes one ending 0030
		// on the following day.
		calendar.add(Calendar.HOUR, 1);
		return DateHelper.formatDate(calendar.getTime(), "yyyyMMddHHmm");
	}
}
