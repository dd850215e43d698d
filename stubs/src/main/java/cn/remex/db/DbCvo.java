/*
 * Stand-in for the in-house framework's query (cn.remex). initRules names the fields by calling the getters of
 * an instance whose String fields hold their own names.
 */
package cn.remex.db;

import cn.remex.db.rsql.RsqlConstants;
import cn.remex.reflect.ReflectUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DbCvo<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private final Class<T> beanClass;
	private final List<Object[]> rules = new ArrayList<Object[]>();
	private RsqlConstants.WhereGroupOp groupOp = RsqlConstants.WhereGroupOp.AND;
	private int rowCount = Integer.MAX_VALUE;

	public DbCvo(Class<T> beanClass) {
		this.beanClass = beanClass;
	}

	public void initRules(T t) {
	}

	public void addRule(String field, RsqlConstants.WhereRuleOper oper, Object value) {
		rules.add(new Object[] { field, oper, value });
	}

	public void setGroupOp(RsqlConstants.WhereGroupOp groupOp) {
		this.groupOp = groupOp;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	/** The framework's search mode; every query of the in-memory store searches. */
	public void setSearch(boolean search) {
	}

	/** The framework's data set name; the in-memory store has one. */
	public void setDataType(String dataType) {
	}

	Class<T> getBeanClass() {
		return beanClass;
	}

	RsqlConstants.WhereGroupOp getGroupOp() {
		return groupOp;
	}

	int getRowCount() {
		return rowCount;
	}

	List<Object[]> obtainRules() {
		rules.clear();
		T names = ReflectUtil.newInstance(beanClass);
		for (Class<?> c = beanClass; c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getType() == String.class && !java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					try {
						f.set(names, f.getName());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
		initRules(names);
		return new ArrayList<Object[]>(rules);
	}
}
