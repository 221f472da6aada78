/*
 * Turns calls whose declared return type is CompletableFuture into futures. get inspects the
 * return type: it returns null for other types, uses ResponseFutureAdapter for
 * CompletableFuture<Response<T>>, and uses FutureResponseAdapter for any other
 * CompletableFuture<T>. Both adapters enqueue the call and complete a CancellableFuture from the
 * callback. Cancelling that future with interruption also cancels the call.
 */
package app.card;

import app.card.CallAdapterFactory.CallAdapterFactoryFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
final class CompletableFutureCallAdapterFactory extends CallAdapterFactoryFactory {
    /**
     * A single shared instance; the factory holds no state.
     */
    static final CallAdapterFactoryFactory INSTANCE = new CompletableFutureCallAdapterFactory();

    @Override
    @Nullable
    public CallAdapterFactory<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // The choice rests on the raw type; a CompletableFuture without a type argument throws
        // IllegalStateException.
        Class<?> rawType = CallAdapterFactoryFactory.getRawType(returnType);
        if (rawType != CompletableFuture.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("CompletableFuture return type must be parameterized as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
        }
        // For CompletableFuture<User>, innerType is User, which is not Response, so the future
        // completes with the body alone.
        Type innerType = CallAdapterFactoryFactory.getParameterUpperBound(0, (ParameterizedType) returnType);
        Class<?> rawInnerType = CallAdapterFactoryFactory.getRawType(innerType);
        if (rawInnerType != Response.class) {
            return new FutureResponseAdapter(innerType);
        }
        if (!(innerType instanceof ParameterizedType)) {
            throw new IllegalStateException("Response must be parameterized as Response<Foo> or Response<? extends Foo>");
        }
        // For CompletableFuture<Response<User>>, responseType is User and the future completes
        // with the whole Response.
        Type responseType = CallAdapterFactoryFactory.getParameterUpperBound(0, (ParameterizedType) innerType);
        return new ResponseFutureAdapter(responseType);
    }

    @IgnoreJRERequirement
    private static final class CancellableFuture<T> extends CompletableFuture<T> {
        private final Call<?> call;

        CancellableFuture(Call<?> call) {
            this.call = call;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Only an interrupting cancel reaches the call. cancel(false) marks the future
            // cancelled but lets the request run, and the callback's later completion is then
            // ignored.
            if (mayInterruptIfRunning) {
                this.call.cancel();
            }
            return super.cancel(mayInterruptIfRunning);
        }
    }

    @IgnoreJRERequirement
    private static final class ResponseFutureAdapter<R> implements CallAdapterFactory<R, CompletableFuture<Response<R>>> {
        private final Type responseType;

        ResponseFutureAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return this.responseType;
        }

        @IgnoreJRERequirement
        private class ResponseCallback implements Callback<R> {
            private final CompletableFuture<Response<R>> future;

            public ResponseCallback(CompletableFuture<Response<R>> future) {
                this.future = future;
            }

            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                this.future.complete(response);
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
                this.future.completeExceptionally(t);
            }
        }

        @Override
        public CompletableFuture<Response<R>> adapt(Call<R> call) {
            CancellableFuture<Response<R>> future = new CancellableFuture<>(call);
            // enqueue runs the call asynchronously, so the future is returned at once and
            // completed from the callback.
            call.enqueue(new ResponseCallback(future));
            return future;
        }
    }

    @IgnoreJRERequirement
    private static final class FutureResponseAdapter<R> implements CallAdapterFactory<R, CompletableFuture<R>> {
        private final Type responseType;

        FutureResponseAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return this.responseType;
        }

        @IgnoreJRERequirement
        private class FutureCallback implements Callback<R> {
            private final CompletableFuture<R> future;

            public FutureCallback(CompletableFuture<R> future) {
                this.future = future;
            }

            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                // Successful responses complete with the body. Others complete exceptionally with
                // a ResponseException that wraps the response, so callers see an error without
                // checking status themselves.
                if (response.isSuccessful()) {
                    this.future.complete(response.body());
                } else {
                    this.future.completeExceptionally(new ResponseException(response));
                }
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
                this.future.completeExceptionally(t);
            }
        }

        @Override
        public CompletableFuture<R> adapt(Call<R> call) {
            CancellableFuture<R> future = new CancellableFuture<>(call);
            call.enqueue(new FutureCallback(future));
            return future;
        }
    }
}
