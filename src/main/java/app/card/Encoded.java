/*
 * Runtime-retained, documented annotation for method parameters, with a boolean encoded flag that
 * defaults to false.
 */
package app.card;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Encoded {
  boolean encoded() default false;
}
