/* Stand-in for the in-house framework's job base (cn.remex): a Quartz job that runs jobExecute. */
package cn.remex.quartz;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public abstract class SchedulerJob implements Job {
	public abstract void jobExecute(JobExecutionContext cxt) throws JobExecutionException;

	@Override
	public void execute(JobExecutionContext cxt) throws JobExecutionException {
		jobExecute(cxt);
	}
}
