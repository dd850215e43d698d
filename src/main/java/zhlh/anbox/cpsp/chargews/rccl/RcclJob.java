package zhlh.anbox.cpsp.chargews.rccl;

import cn.remex.db.ContainerFactory;
import cn.remex.quartz.QuartzException;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.chargews.model.reconcile.CpspReconcileTask;

/**
 * The logger comes from CpspConst, which this class implements.
 */
public class RcclJob implements Job,CpspConst{
	/**
	 * @param context
	 * @throws JobExecutionException
	 */
	public void execute(JobExecutionContext context) throws JobExecutionException {

		// 执行任务对账
		CpspReconcileTask rcclTask = (CpspReconcileTask) context.getJobDetail().getJobDataMap().get(RcclTaskConfig.Job_Param_Key);
		// The entry status is kept so the finally block can restore it, and Executing lasts only
		// while the run is in progress; an entry status of Executing, left by an earlier run that
		// never ended, is restored as Start.
		String curTaskStatus = rcclTask.getTaskStatus();// 记录当前状态
		try {
			rcclTask.setTaskStatus(CpspConst.TaskStatus.Executing.toString());
			ContainerFactory.getSession().store(rcclTask);
			logger.info("调用对账任务服务【开始】,任务id为【" + rcclTask.getId() + "】,任务名为【" + rcclTask.getTaskName() + "】");
			RcclTaskConfig.execTaskRccl(rcclTask);
			logger.info("调用对账任务服务【结束】,任务id为【" + rcclTask.getId() + "】,任务名为【" + rcclTask.getTaskName() + "】");
		} catch (Exception e) {
			logger.error("调用对账任务服务【异常】,任务id为【" + rcclTask.getId() + "】,任务名为【" + rcclTask.getTaskName() + "】", e);
			// The finally block restores and stores the task status before this exception reaches
			// Quartz.
			throw new QuartzException("调用对账任务服务【异常】,任务id为【" + rcclTask.getId() + "】,任务名为【" + rcclTask.getTaskName() + "】", e);
		} finally {
			rcclTask.setTaskStatus(CpspConst.TaskStatus.Executing.toString().equals(curTaskStatus) ? CpspConst.TaskStatus.Start.toString() : curTaskStatus);// 恢复到进来时的状态
			ContainerFactory.getSession().store(rcclTask);
		}
	
	}

}
