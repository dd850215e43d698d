/* Stand-in for the in-house framework (cn.remex): a bean told of the start-up event. */
package cn.remex.core;

import org.springframework.context.ApplicationListener;

public abstract class RemexStartupListener implements ApplicationListener<RemexStartupEvent> {
	public abstract void onRemexStartupEvent(RemexStartupEvent event);

	@Override
	public void onApplicationEvent(RemexStartupEvent event) {
		onRemexStartupEvent(event);
	}
}
