/*
 * Creates threads through the JVM's default thread factory and renames each one, so every thread
 * it produces carries the same name.
 */
package app.card;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class ScionThreadFactory implements ThreadFactory {

  private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

  ScionThreadFactory(FrontendApi api) {}

  @Override
  public final Thread newThread(final Runnable runnable) {
    final Thread thread = defaultFactory.newThread(runnable);
    thread.setName("ScionFrontendApi");
    return thread;
  }
}
