/*
 * Chooses runtime-specific behaviour once, at class load. On a VM named Dalvik it uses
 * AndroidPlatform, where default-method support requires API 24; anywhere else it assumes support.
 * The supportsDefaultMethods flag then decides which call adapter and converter factories are
 * offered and whether default interface methods are detected. invokeDefaultMethod calls such a
 * method on a proxy through a Lookup made with a private constructor when one was found, and falls
 * back to MethodHandles.lookup() otherwise. AndroidPlatform adds a main-thread callback executor
 * and refuses default-method calls below API 26.
 */
package app.card;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

/**
 * Platform specific behavior, chosen by the running VM and its support for default methods.
 */
class PlatformSupport {
  private static final PlatformSupport DEFAULT = createDefault();

  private final boolean supportsDefaultMethods;

  @Nullable
  private final Constructor<MethodHandles.Lookup> lookupConstructor;

  PlatformSupport(boolean supportsDefaultMethods) {
    this.supportsDefaultMethods = supportsDefaultMethods;
    Constructor<MethodHandles.Lookup> constructor = null;
    if (supportsDefaultMethods) {
      try {
        // If the runtime lacks this class or constructor, the errors are swallowed,
        // lookupConstructor stays null, and invokeDefaultMethod uses the ordinary lookup instead.
        constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
        constructor.setAccessible(true);
      } catch (NoClassDefFoundError ignored) {
      } catch (NoSuchMethodException ignored) {
      }
    }
    lookupConstructor = constructor;
  }

  private static PlatformSupport createDefault() {
    if ("Dalvik".equals(System.getProperty("java.vm.name"))) {
      return new AndroidPlatform();
    }
    return new PlatformSupport(true);
  }

  static PlatformSupport getDefault() {
    return DEFAULT;
  }

  /**
   * With default-method support, the CompletableFuture factory is listed before the executor
   * factory; without it, only the executor factory is returned.
   */
  List<? extends CallAdapterFactory.CallAdapterFactoryFactory> createCallAdapterFactories(@Nullable Executor callbackExecutor) {
    ExecutorCallAdapterFactory executorFactory = new ExecutorCallAdapterFactory(callbackExecutor);
    return supportsDefaultMethods
        ? Arrays.asList(CompletableFutureCallAdapterFactory.INSTANCE, executorFactory)
        : Collections.singletonList(executorFactory);
  }

  /**
   * Null on the base platform, so no callback executor is imposed; AndroidPlatform overrides this
   * with a main-thread executor.
   */
  @Nullable Executor defaultCallbackExecutor() {
    return null;
  }

  List<? extends Converter2.Factory> createConverterFactories() {
    return supportsDefaultMethods
        ? Collections.singletonList(OptionalConverterFactory.FACTORY)
        : Collections.<Converter2.Factory>emptyList();
  }

  /**
   * Returns 1 when default methods are supported and 0 otherwise.
   */
  int getDefaultMethodFlag() {
    return supportsDefaultMethods ? 1 : 0;
  }

  @Nullable @IgnoreJRERequirement
  Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object proxy, Object... args)
      throws Throwable {
    Constructor<MethodHandles.Lookup> constructor = lookupConstructor;
    // -1 enables every lookup mode on the private lookup
    return ((constructor != null
          ? constructor.newInstance(declaringClass, -1)
          : MethodHandles.lookup())
        .unreflectSpecial(method, declaringClass)
        .bindTo(proxy)
        .invokeWithArguments(args));
  }

  @IgnoreJRERequirement
  boolean isDefaultMethod(Method method) {
    // The flag is checked first so that Method.isDefault, which only exists from Java 8 and
    // Android API 24, is never called on a runtime without it.
    return supportsDefaultMethods && method.isDefault();
  }

  static final class AndroidPlatform extends PlatformSupport {
    AndroidPlatform() {
      super(Build.VERSION.SDK_INT >= 24);
    }

    static final class MainThreadExecutor implements Executor {
      /**
       * The handler is bound to the main Looper, so each posted Runnable runs on the main thread
       * in the order it was posted.
       */
      private final Handler handler = new Handler(Looper.getMainLooper());

      @Override
      public void execute(Runnable r) {
        handler.post(r);
      }
    }

    @Override
    public Executor defaultCallbackExecutor() {
      return new MainThreadExecutor();
    }

    @Override @Nullable
    Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object,
        Object... args) throws Throwable {
      // API 24 and 25 report default-method support, so isDefaultMethod can return true there
      // while this call still throws.
      if (Build.VERSION.SDK_INT < 26) {
        throw new UnsupportedOperationException(
            "Calling default methods on API 24 and 25 is not supported");
      }
      return super.invokeDefaultMethod(method, declaringClass, object, args);
    }
  }
}
