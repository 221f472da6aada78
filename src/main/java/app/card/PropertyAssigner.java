/*
 * Binds one fixed key to a given value in a fresh child scope of the parent scope, creating a new
 * child on every apply call.
 */
package app.card;

final class PropertyAssigner implements ScopeBinder {

  private final Scope factory;
  private final String key;

  public PropertyAssigner(final Scope factory, final String key) {

    this.factory = factory;
    this.key = key;
  }

  @Override
  public Scope apply(JsonValue jsonValue) {

    final Scope childScope = factory.createChild();
    childScope.assign(key, jsonValue);

    return childScope;
  }
}
