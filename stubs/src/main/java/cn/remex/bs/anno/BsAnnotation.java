/* Stand-in for the in-house framework's Bs annotation (cn.remex): the classes a Bs method reads its body and extend as. */
package cn.remex.bs.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface BsAnnotation {
	Class<?> bsCvoBodyClass() default Object.class;

	Class<?> bsCvoExtendClass() default Object.class;

	Class<?> bsRvoExtendClass() default Object.class;
}
