/* Stand-in for the in-house framework's scheduler handler (cn.remex): one started Quartz scheduler (RAM store) a name. */
package cn.remex.quartz;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

public class SchedulerHandler {
	private static final Map<String, SchedulerHandler> handlers = new HashMap<String, SchedulerHandler>();
	private final Scheduler scheduler;

	private SchedulerHandler(String name) throws SchedulerException {
		Properties p = new Properties();
		p.setProperty("org.quartz.scheduler.instanceName", name);
		p.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
		p.setProperty("org.quartz.threadPool.threadCount", "3");
		p.setProperty("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
		scheduler = new StdSchedulerFactory(p).getScheduler();
		scheduler.start();
	}

	public static synchronized SchedulerHandler getSchedulerHandler(String name) {
		try {
			if (!handlers.containsKey(name))
				handlers.put(name, new SchedulerHandler(name));
			return handlers.get(name);
		} catch (SchedulerException e) {
			throw new QuartzException("无法创建调度器" + name, e);
		}
	}

	/** Ends every scheduler. */
	public static synchronized void shutdownAll() {
		for (SchedulerHandler h : handlers.values())
			try {
				h.scheduler.shutdown();
			} catch (SchedulerException e) {
				continue;
			}
		handlers.clear();
	}

	public void start() {
		try {
			scheduler.start();
		} catch (SchedulerException e) {
			throw new QuartzException("调度器启动失败", e);
		}
	}

	public void start(Collection<SchedulerTask> tasks) {
		for (SchedulerTask task : tasks)
			addJob(task);
		start();
	}

	/** Schedules the task, replacing a job of its name; true when scheduled. */
	public boolean addJob(SchedulerTask task) {
		try {
			scheduler.deleteJob(JobKey.jobKey(task.getJobName()));
			scheduler.scheduleJob(task.jobDetail(), task.trigger());
			return true;
		} catch (SchedulerException e) {
			throw new QuartzException("任务" + task.getJobName() + "加入失败", e);
		}
	}

	public boolean deleteJob(SchedulerTask task) {
		try {
			return null != task && scheduler.deleteJob(JobKey.jobKey(task.getJobName()));
		} catch (SchedulerException e) {
			throw new QuartzException("任务" + task.getJobName() + "删除失败", e);
		}
	}

	/** Runs the job once at the time, with the job data given as key, value, key, value... */
	public void onceJob(Class<? extends Job> jobClass, String jobName, String triggerName, Date when, Object... params) {
		JobBuilder job = JobBuilder.newJob(jobClass).withIdentity(jobName);
		for (int i = 0; i + 1 < params.length; i += 2)
			job.usingJobData(new org.quartz.JobDataMap(java.util.Collections.singletonMap(params[i], params[i + 1])));
		try {
			scheduler.scheduleJob(job.build(), TriggerBuilder.newTrigger().withIdentity(triggerName).startAt(when).build());
		} catch (SchedulerException e) {
			throw new QuartzException("任务" + jobName + "加入失败", e);
		}
	}
}
