/*
 * Runs as a scheduled job that finds up to 50 pay-for-another orders due for a status query and
 * schedules one CpspQueryJob per order. A static field holds the scheduler handler, created on
 * first use. CpspPayForAnotherControlInitializer registers this job with that handler at startup
 * on a cron that fires at second 0 of every minute.
 */
package zhlh.anbox.cpsp.payws.utils;

import cn.remex.db.ContainerFactory;
import cn.remex.db.DbCvo;
import cn.remex.db.DbRvo;
import cn.remex.db.rsql.RsqlConstants;
import cn.remex.quartz.SchedulerHandler;
import cn.remex.quartz.SchedulerJob;
import cn.remex.util.DateHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.payws.model.CpspPayAnotherOrder;

public class CpspPayForAnotherHandler extends SchedulerJob {

	private static final String schedulerName = "zhlh.anbox.cpsp.payws.bs.CpspPayForAnother.scheduler";
	private static SchedulerHandler schedulerHandler;

	/**
	 * The first call fetches the handler by schedulerName, and later calls return that same
	 * instance.
	 */
	public static SchedulerHandler getSchedulerHandler() {
		if (null == schedulerHandler)
			schedulerHandler = SchedulerHandler.getSchedulerHandler(schedulerName);
		return schedulerHandler;
	}

	@Override
	public void jobExecute(JobExecutionContext cxt) throws JobExecutionException {

		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Every query job scheduled below fires at this one moment, one second after this run
		// started, so all selected orders are queried at about the same time.
		calendar.add(Calendar.SECOND, 1);
		DbRvo dbrvo = ContainerFactory.getSession().query(new DbCvo<CpspPayAnotherOrder>(CpspPayAnotherOrder.class) {

			private static final long serialVersionUID = 1L;

			@Override
			public void initRules(CpspPayAnotherOrder t) {
				// A run takes at most 50 rows. The rest stay WaitQuery and are found by later
				// runs.
				setRowCount(50);
				addRule(t.getBackStatus(), RsqlConstants.WhereRuleOper.eq,
						CpspConst.BackStatus.NO.toString());
				addRule(t.getQueryStatus(), RsqlConstants.WhereRuleOper.eq,
						CpspConst.QueryStatus.WaitQuery.toString());
				addRule(t.getQueryTime(), RsqlConstants.WhereRuleOper.lt, DateHelper.getNow("yyyyMMddHHmm"));
				addRule(t.getSendStatus(), RsqlConstants.WhereRuleOper.eq, CpspConst.BackStatus.YES.toString());
			}

		});

		List<CpspPayAnotherOrder> list = dbrvo.obtainBeans();
		if (list.size() > 0) {
			for (CpspPayAnotherOrder cpspPayAnotherOrder : list) {
				// 为每条待查询订单安排一次查询任务
				getSchedulerHandler().onceJob(CpspQueryJob.class, UUID.randomUUID().toString(),
						UUID.randomUUID().toString(), calendar.getTime(), new Object[] { "Pay", cpspPayAnotherOrder });
			}
		}

	}
}
