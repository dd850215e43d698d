/*
 * Stand-in for the in-house framework's store (cn.remex): model rows kept in memory, one table a class.
 * store gives a new row an id and stores its @OneToMany(cascade=PERSIST) lists with it; queries return the
 * stored rows themselves.
 */
package cn.remex.db;

import cn.remex.db.rsql.RsqlConstants;
import cn.remex.db.rsql.model.ModelableImpl;
import cn.remex.reflect.ReflectUtil;
import cn.remex.util.DateHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.OneToMany;

public class Container {
	private final Map<Class<?>, Map<String, Object>> tables = new LinkedHashMap<Class<?>, Map<String, Object>>();
	private long nextId;

	public synchronized void store(Object o) {
		ModelableImpl row = (ModelableImpl) o;
		String now = DateHelper.getNow();
		if (null == row.getId())
			row.setId(String.valueOf(++nextId));
		if (null == row.getCreateTime())
			row.setCreateTime(now);
		row.setModifyTime(now);
		table(row.getClass()).put(row.getId(), row);
		for (Class<?> c = row.getClass(); c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields()) {
				OneToMany otm = f.getAnnotation(OneToMany.class);
				if (null == otm || !Arrays.asList(otm.cascade()).contains(CascadeType.PERSIST))
					continue;
				Collection<?> children = (Collection<?>) ReflectUtil.invokeGetter(f.getName(), row);
				if (null != children)
					for (Object child : children)
						if (null == ((ModelableImpl) child).getId())
							store(child);
			}
	}

	public synchronized <T> DbRvo query(DbCvo<T> cvo) {
		List<Object> rows = new ArrayList<Object>();
		List<Object[]> rules = cvo.obtainRules();
		for (Object row : table(cvo.getBeanClass()).values()) {
			boolean or = cvo.getGroupOp() == RsqlConstants.WhereGroupOp.OR;
			boolean match = rules.isEmpty() || !or;
			for (Object[] rule : rules) {
				boolean ok = matches(ReflectUtil.invokeGetter((String) rule[0], row), (RsqlConstants.WhereRuleOper) rule[1], rule[2]);
				match = or ? match || ok : match && ok;
			}
			if (match && rows.size() < cvo.getRowCount())
				rows.add(row);
		}
		return new DbRvo(rows);
	}

	private static boolean matches(Object value, RsqlConstants.WhereRuleOper oper, Object ruleValue) {
		String v = null == value ? null : String.valueOf(value);
		String r = null == ruleValue ? null : String.valueOf(ruleValue);
		switch (oper) {
		case ne:
			return !Objects.equals(v, r);
		case in:
			return null != v && null != r && Arrays.asList(r.split("\\|")).contains(v);
		case lt:
			return null != v && null != r && v.compareTo(r) < 0;
		default:
			return Objects.equals(v, r);
		}
	}

	/** Rows whose fields (";"-separated) hold the given values; the first argument names the columns wanted. */
	public <T> DbRvo queryByFields(Class<T> clazz, String fields, String byFields, Object... values) {
		final String[] names = byFields.split(";");
		return query(new DbCvo<T>(clazz) {
			private static final long serialVersionUID = 1L;

			@Override
			public void initRules(T t) {
				for (int i = 0; i < names.length; i++)
					addRule(names[i], RsqlConstants.WhereRuleOper.eq, values[i]);
			}
		});
	}

	public <T> Object queryBeanByJpk(Class<T> clazz, String fields, String jpkField, Object value) {
		List<Object> rows = queryByFields(clazz, fields, jpkField, value).obtainBeans();
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The object's values written to the rows whose listed fields hold the object's values. */
	public synchronized void updateByFields(Object o, String byFields) {
		for (Object row : matching(o, byFields)) {
			if (row != o) {
				String id = ((ModelableImpl) row).getId();
				ReflectUtil.copyProperties(row, o);
				((ModelableImpl) row).setId(id);
			}
			store(row);
		}
	}

	/** The listed fields of the object written to the rows whose byFields hold the object's values. */
	public synchronized void updateByFields(Object o, String fields, String byFields) {
		for (Object row : matching(o, byFields)) {
			for (String f : fields.split(";"))
				ReflectUtil.invokeSetter(f, row, ReflectUtil.invokeGetter(f, o));
			store(row);
		}
	}

	private List<Object> matching(Object o, String byFields) {
		String[] names = byFields.split(";");
		Object[] values = new Object[names.length];
		for (int i = 0; i < names.length; i++)
			values[i] = ReflectUtil.invokeGetter(names[i], o);
		return queryByFields(o.getClass(), null, byFields, values).obtainBeans();
	}

	/** The stored row of the object's class and id. */
	@SuppressWarnings("unchecked")
	public synchronized <T> T pickUp(T o) {
		return (T) table(o.getClass()).get(((ModelableImpl) o).getId());
	}

	private Map<String, Object> table(Class<?> clazz) {
		return tables.computeIfAbsent(clazz, c -> new LinkedHashMap<String, Object>());
	}
}
