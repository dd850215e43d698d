/* Stand-in for the in-house framework's column annotation (cn.remex); the in-memory store does not read it. */
package cn.remex.db.sql;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SqlTypeAnnotation {
	int type();

	int length();

	String sqlType();
}
