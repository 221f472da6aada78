/*
 * Passes every IoTimeout operation to a delegate that setDelegate can replace, so callers can keep
 * one timeout object while the timeout it acts on changes.
 */
package app.card;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class ForwardingTimeout extends IoTimeout {

  private IoTimeout delegate;

  public ForwardingTimeout(final IoTimeout delegate) {
    super();
    this.delegate = delegate;
  }

  /**
   * Each override returns the delegate's own result, so calls chained on that return value act on
   * the delegate rather than on this wrapper.
   */
  @Override
  public IoTimeout clearDeadline() {
    return delegate.clearDeadline();
  }

  @Override
  public IoTimeout clearTimeout() {
    return delegate.clearTimeout();
  }

  @Override
  public long deadlineNanoTime() {
    return delegate.deadlineNanoTime();
  }

  @Override
  public IoTimeout deadlineNanoTime(final long j) {
    return delegate.deadlineNanoTime(j);
  }

  @Override
  public boolean hasDeadline() {
    return delegate.hasDeadline();
  }

  @Override
  public void throwIfReached() throws InterruptedIOException {
    delegate.throwIfReached();
  }

  @Override
  public IoTimeout timeout(final long j, final TimeUnit timeUnit) {
    return delegate.timeout(j, timeUnit);
  }

  public final IoTimeout delegate() {
    return delegate;
  }

  public final ForwardingTimeout setDelegate(final IoTimeout delegate) {
    this.delegate = delegate;
    return this;
  }
}
