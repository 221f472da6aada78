/*
 * Wraps one boolean as a JsonValue that converts to a number, a boolean or text, compares by
 * value, and answers only the toString method call.
 */
package app.card;

import java.util.Iterator;
import java.util.List;

public final class BooleanValue implements JsonValue {

  private final boolean value;

  public BooleanValue(final Boolean value) {
    // A null Boolean becomes false instead of failing to unbox, so new BooleanValue(null) equals
    // new BooleanValue(false).
    this.value = value == null ? false : value;
  }

  @Override
  public JsonValue copy() {
    return new BooleanValue(value);
  }

  @Override
  public Double toNumber() {
    // true gives 1.0 and false gives 0.0.
    return value == true ? 1. : 0.;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof BooleanValue)) {
      return false;
    }
    final BooleanValue that = (BooleanValue) obj;
    return value == that.value;
  }

  @Override
  public Boolean toBoolean() {
    return value;
  }

  @Override
  public String toDisplayString() {
    return Boolean.toString(value);
  }

  @Override
  public int hashCode() {
    return Boolean.valueOf(value).hashCode();
  }

  @Override
  public Iterator<JsonValue> iterator() {
    return null;
  }

  @Override
  public JsonValue invoke(
          final String name,
          final Scope functionInterface,
          final List<JsonValue> arguments) {
    // toString is the one supported method; any other name, such as "length" on true, throws with
    // the message "true.length is not a function."
    if ("toString".equals(name)) {
      return new JsonString(Boolean.toString(value));
    }
    throw new IllegalArgumentException(String.format("%s.%s is not a function.", Boolean.toString(value), name));
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
