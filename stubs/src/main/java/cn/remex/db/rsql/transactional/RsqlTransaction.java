/* Stand-in for the in-house framework's transaction marker (cn.remex); the in-memory store has no transactions. */
package cn.remex.db.rsql.transactional;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RsqlTransaction {
}
