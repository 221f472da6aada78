/*
 * Picks a converter for request and response bodies from the declared type, and each converter is
 * a shared stateless singleton. Request types that are RequestBody or a subtype pass through
 * unchanged. A ResponseBody response is either handed back open when the parameter carries
 * Streaming, or replaced by the result of Types.buffer. Void and EmptyResult responses close the
 * body and yield null or the shared EmptyResult. Any other type gets null, which means this
 * factory offers no converter for it, and a failed class load for EmptyResult is remembered in one
 * field so the check is skipped afterwards.
 */
package app.card;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

final class BodyConverterFactory extends Converter2.Factory {

    /**
     * Starts true and becomes false the first time the EmptyResult comparison throws
     * NoClassDefFoundError, after which unknown response types return null without touching that
     * class.
     */
    private boolean rxAvailable = true;

    @Override
    @Nullable
    public Converter2<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Accepts the type when its raw class is RequestBody itself or any subclass of it, so
        // subclass bodies also get the identity converter.
        if (RequestBody.class.isAssignableFrom(Types.getRawType(type))) {
            return RequestBodyIdentityConverter.instance;
        }
        return null;
    }

    @Override
    @Nullable
    public Converter2<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Uses exact class equality, so a declared subtype of ResponseBody skips this branch and
        // falls through to null.
        if (type == ResponseBody.class) {
            // With Streaming present the body is returned unread and still open, so the caller
            // owns it and must close it.
            if (Types.isAnnotationPresent(annotations, Streaming.class)) {
                return StreamingResponseConverter.instance;
            }
            return BufferedResponseConverter.instance;
        } else if (type == Void.class) {
            return DiscardResponseConverter.instance;
        } else {
            if (this.rxAvailable) {
                try {
                    // Referencing the EmptyResult class literal can trigger class loading, which
                    // is where NoClassDefFoundError would surface if that class is absent at
                    // runtime.
                    if (type == EmptyResult.class) {
                        return CompletableResponseConverter.instance;
                    }
                } catch (NoClassDefFoundError e) {
                    this.rxAvailable = false;
                }
            }
            return null;
        }
    }



    static final class ToStringConverter implements Converter2<Object, String> {
        static final ToStringConverter instance = new ToStringConverter();

        ToStringConverter() {
        }

        @Override
        public String convert(Object value) {
            // A null value throws NullPointerException here.
            return value.toString();
        }
    }

    static final class CompletableResponseConverter implements Converter2<ResponseBody, EmptyResult> {
        static final CompletableResponseConverter instance = new CompletableResponseConverter();

        CompletableResponseConverter() {
        }

        @Override
        public EmptyResult convert(ResponseBody n) {
            // Closes the body without reading it and returns the shared instance, since only
            // success matters for this type.
            n.close();
            return EmptyResult.INSTANCE;
        }
    }

    static final class DiscardResponseConverter implements Converter2<ResponseBody, Void> {
        static final DiscardResponseConverter instance = new DiscardResponseConverter();

        DiscardResponseConverter() {
        }

        @Override
        public Void convert(ResponseBody n) {
            // Closes the body unread, and null is the only value a Void result can hold.
            n.close();
            return null;
        }
    }

    static final class BufferedResponseConverter implements Converter2<ResponseBody, ResponseBody> {
        static final BufferedResponseConverter instance = new BufferedResponseConverter();

        BufferedResponseConverter() {
        }

        @Override
        public ResponseBody convert(ResponseBody strings) {
            try {
                // Returns whatever Types.buffer builds from the body, and the finally closes the
                // original whether buffering succeeds or throws.
                return Types.buffer(strings);
            } finally {
                strings.close();
            }
        }
    }

    static final class StreamingResponseConverter implements Converter2<ResponseBody, ResponseBody> {
        static final StreamingResponseConverter instance = new StreamingResponseConverter();

        StreamingResponseConverter() {
        }

        @Override
        public ResponseBody convert(ResponseBody strings) {
            return strings;
        }
    }

    static final class RequestBodyIdentityConverter implements Converter2<RequestBody, RequestBody> {
        static final RequestBodyIdentityConverter instance = new RequestBodyIdentityConverter();

        RequestBodyIdentityConverter() {
        }

        @Override
        public RequestBody convert(RequestBody strings) {
            return strings;
        }
    }
}
