/*
 * Adapts response-body conversion to Optional return types by wrapping another converter. For a
 * type like Optional<User>, the factory takes the upper bound of the first type argument and asks
 * the ServiceClient for a converter to User. It returns an OptionalConverter that wraps each
 * converted value with Optional.ofNullable, so a null result becomes Optional.empty(). Types whose
 * raw class is not Optional are declined by returning null.
 */
package app.card;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
final class OptionalConverterFactory extends Converter2.Factory {
    static final Converter2.Factory INSTANCE = new OptionalConverterFactory();

    @Override
    @Nullable
    public Converter2<ResponseContent, ?> responseBodyConverter(Type type, Annotation[] annotations, ServiceClient services) {
        if (Converter2.Factory.getRawType(type) != Optional.class) {
            return null;
        }
        // A raw Optional with no type argument would fail this cast, so the type must be
        // parameterized.
        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type value = Converter2.Factory.getParameterUpperBound(0, parameterizedType);
        Converter2<ResponseContent, Object> delegate = services.responseBodyConverter(value, annotations);
        return new OptionalConverter<>(delegate);
    }

    @IgnoreJRERequirement
    static final class OptionalConverter<T> implements Converter2<ResponseContent, Optional<T>> {
        final Converter2<ResponseContent, T> delegate;

        OptionalConverter(Converter2<ResponseContent, T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Optional<T> convert(ResponseContent value) throws IOException {
            return Optional.ofNullable(delegate.convert(value));
        }
    }
}
