package app.card;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
* Marks a parameter with an encoding name and a default value.
*/
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface EncodedParam {

        /**
         * @return the encoding name, "binary" by default
         */
        String encoding() default "binary";

        /**
         * @return the default value, empty by default
         */
        String value() default "";

}
