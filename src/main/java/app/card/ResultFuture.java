/*
 * Subclass of cd that makes q, r and s public overrides, each of which just delegates to the
 * parent.
 */
package app.card;

import app.card.cd;
import app.card.ct0;

public final class ResultFuture<V> extends cd<V> {
  public static <V> ResultFuture<V> create() {
    return new ResultFuture<>();
  }

  /**
   * Private, so instances come only from create().
   */
  private ResultFuture() {}

  @Override
  public boolean q(V value) {
    return super.q(value);
  }

  @Override
  public boolean r(Throwable throwable) {
    return super.r(throwable);
  }

  @Override
  public boolean s(ct0<? extends V> future) {
    return super.s(future);
  }
}
