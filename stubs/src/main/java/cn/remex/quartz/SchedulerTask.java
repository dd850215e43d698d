/*
 * Stand-in for the in-house framework's scheduled task (cn.remex): a job and its trigger, by a cron expression
 * or by a cycle of day, week or month from a start time.
 */
package cn.remex.quartz;

import java.util.Date;

import org.quartz.CalendarIntervalScheduleBuilder;
import org.quartz.CronScheduleBuilder;
import org.quartz.DateBuilder.IntervalUnit;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.ScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

public class SchedulerTask {
	private final Class<? extends Job> jobClass;
	private final String jobName;
	private final String triggerName;
	private final String cron;
	private final Date startTime;
	private final JobDataMap params = new JobDataMap();

	public SchedulerTask(Class<? extends Job> jobClass, String jobName, String triggerName, String cron) {
		this(jobClass, jobName, triggerName, cron, null);
	}

	public SchedulerTask(Class<? extends Job> jobClass, String jobName, String triggerName, String cron, Date startTime) {
		this.jobClass = jobClass;
		this.jobName = jobName;
		this.triggerName = triggerName;
		this.cron = cron;
		this.startTime = startTime;
	}

	public void putJobParams(String key, Object value) {
		params.put(key, value);
	}

	String getJobName() {
		return jobName;
	}

	JobDetail jobDetail() {
		return JobBuilder.newJob(jobClass).withIdentity(jobName).usingJobData(params).build();
	}

	Trigger trigger() {
		ScheduleBuilder<?> schedule;
		if ("day".equals(cron) || "week".equals(cron) || "month".equals(cron))
			schedule = CalendarIntervalScheduleBuilder.calendarIntervalSchedule()
					.withInterval(1, IntervalUnit.valueOf(cron.toUpperCase())).withMisfireHandlingInstructionDoNothing();
		else
			schedule = CronScheduleBuilder.cronSchedule(cron);
		TriggerBuilder<Trigger> tb = TriggerBuilder.newTrigger().withIdentity(triggerName);
		if (null != startTime)
			tb.startAt(startTime);
		return tb.withSchedule(schedule).build();
	}
}
