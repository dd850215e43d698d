/* Stand-in for the in-house framework's query result (cn.remex): the rows a query found. */
package cn.remex.db;

import cn.remex.reflect.ReflectUtil;

import java.util.ArrayList;
import java.util.List;

public class DbRvo {
	private final List<Object> rows;

	DbRvo(List<Object> rows) {
		this.rows = rows;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> obtainBeans() {
		return (List<T>) rows;
	}

	public <T> List<T> obtainBeans(Class<T> clazz) {
		return obtainBeans();
	}

	public <T> List<T> obtainObjects(Class<T> clazz) {
		return obtainBeans();
	}

	public int getRecords() {
		return rows.size();
	}

	public List<Object> getColumn(String field) {
		List<Object> column = new ArrayList<Object>();
		for (Object row : rows)
			column.add(ReflectUtil.invokeGetter(field, row));
		return column;
	}
}
