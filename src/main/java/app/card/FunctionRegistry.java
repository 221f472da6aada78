/*
 * Maps names to callables that produce NamedFunction instances; registering a name again replaces
 * its earlier callable.
 */
package app.card;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class FunctionRegistry {
  final Map<String, Callable<? extends NamedFunction>> callables = new HashMap<>();

  public final void register(String str, Callable<? extends NamedFunction> callable) {
    this.callables.put(str, callable);
  }
}
