/* Stand-in for the in-house framework's store factory (cn.remex): one in-memory store for the process. */
package cn.remex.db;

public class ContainerFactory {
	private static final Container container = new Container();

	public static Container getSession() {
		return container;
	}

	/** The in-memory store keeps each change at once. */
	public static void commitSession() {
	}
}
