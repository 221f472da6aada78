/*
 * Converts a value of type F to T. A conversion may return null or fail with IOException. The
 * nested Factory offers request-body, response-body and string converters for a given Type. Every
 * default returns null, so a subclass overrides only the conversions it provides, and the two
 * static helpers pass straight through to TypeUtils.
 */
package app.card;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public interface Converter2<F, T> {

    abstract class Factory {
        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            return TypeUtils.getParameterUpperBound(index, type);
        }

        protected static Class<?> getRawType(Type type) {
            return TypeUtils.getRawType(type);
        }

        @Nullable
        public Converter2<?, RequestContent> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, RestClient restClient) {
            return null;
        }

        @Nullable
        public Converter2<ResponseContent, ?> responseBodyConverter(Type type, Annotation[] annotations, RestClient restClient) {
            return null;
        }

        @Nullable
        public Converter2<?, String> stringConverter(Type type, Annotation[] annotations, RestClient restClient) {
            return null;
        }
    }

    @Nullable
    T convert(F f) throws IOException;
}
