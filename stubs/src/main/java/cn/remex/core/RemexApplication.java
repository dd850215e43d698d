/*
 * Stand-in for the in-house framework's application (cn.remex): a Spring context of every classpath*:remex/*.xml.
 * Start-up makes the context reachable before it refreshes, stores the seed rows (the model beans of the
 * context), refreshes every RemexRefreshable bean and then publishes the RemexStartupEvent.
 */
package cn.remex.core;

import cn.remex.db.ContainerFactory;
import cn.remex.db.rsql.model.ModelableImpl;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class RemexApplication {
	private static ClassPathXmlApplicationContext context;

	public static synchronized void start() {
		if (null != context)
			return;
		context = new ClassPathXmlApplicationContext(new String[] { "classpath*:remex/*.xml" }, false);
		context.refresh();
		for (ModelableImpl row : context.getBeansOfType(ModelableImpl.class).values())
			ContainerFactory.getSession().store(row);
		for (RemexRefreshable r : context.getBeansOfType(RemexRefreshable.class).values())
			r.refresh();
		context.publishEvent(new RemexStartupEvent(context));
	}

	public static synchronized void stop() {
		if (null != context)
			context.close();
		context = null;
	}

	/** The named bean, or null when there is none (or no context yet). */
	public static Object getBean(String name) {
		try {
			return null != context && context.containsBean(name) ? context.getBean(name) : null;
		} catch (IllegalStateException e) {
			return null;
		}
	}
}
