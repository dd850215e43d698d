/* Stand-in for the in-house framework (cn.remex): published once the application has started. */
package cn.remex.core;

import org.springframework.context.ApplicationEvent;

public class RemexStartupEvent extends ApplicationEvent {
	private static final long serialVersionUID = 1L;

	public RemexStartupEvent(Object source) {
		super(source);
	}
}
