/*
 * Runs one send attempt for a single notice when a one-off job scheduled by
 * ResultNoticeConfig.alertNoticJob fires. It takes the notice and charge order back out of the job
 * data map under the shared keys and hands them to doResultNotice, which updates and stores the
 * notice.
 */
package zhlh.anbox.cpsp.chargews.bs.resultnotice;

import cn.remex.quartz.SchedulerJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeOrder;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeReceiptNotice;

/**  
* @ClassName: ResultNoticeJob  
* @Description: (通知告警通知任务)  
*  
 */
public class ResultNoticeJob extends SchedulerJob {
	@Override
	public void jobExecute(JobExecutionContext cxt)throws JobExecutionException {
		// 参数获取,获取任务需要执行的步骤，进行分类处理
		CpspChargeReceiptNotice notice = (CpspChargeReceiptNotice) cxt.getJobDetail().getJobDataMap().get(ResultNoticeConfig.Job_Param_Key1);
		CpspChargeOrder cpspChargeOrder = (CpspChargeOrder) cxt.getJobDetail().getJobDataMap().get(ResultNoticeConfig.Job_Param_Key2);
		ResultNoticeConfig.doResultNotice(notice,cpspChargeOrder);
	}
}
