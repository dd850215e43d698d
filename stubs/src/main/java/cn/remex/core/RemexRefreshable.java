/* Stand-in for the in-house framework (cn.remex): a bean that reloads its configuration at start-up. */
package cn.remex.core;

public interface RemexRefreshable {
	void refresh();
}
