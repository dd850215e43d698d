/*
 * Fired by the recurring schedule registered at startup; each run logs a counter and scans pending
 * notices through startResultNoticeMonitor.
 */
package zhlh.anbox.cpsp.chargews.bs.resultnotice;

import cn.remex.quartz.SchedulerJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

import zhlh.anbox.cpsp.CpspConst;

/**  
* @ClassName: ResultNoticeMonitorJob  
* @Description: (业务通知监控任务)  
*  
 */
public class ResultNoticeMonitorJob extends SchedulerJob {
	/**
	 * 监控次数
	 */
	private static int monitorTimes =0;
	@Override
	public void jobExecute(JobExecutionContext cxt)throws JobExecutionException {
		// The static counter is shared by all runs in this class loader and is logged before it is
		// incremented, so the first run shows 0.
		CpspConst.logger.info("------cpsp收费通知监控任务启动,本服务容器内次数为：["+(monitorTimes++)+"]------");
		ResultNoticeConfig.startResultNoticeMonitor(); 
	}
}
