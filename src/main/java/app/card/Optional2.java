/*
 * Abstract serializable optional value: empty() casts a shared EmptyOptional.INSTANCE, and of()
 * wraps the value in Present.
 */
package app.card;

import java.io.Serializable;

public abstract class Optional2<T> implements Serializable {
    public static <T> Optional2<T> empty() {
    return (Optional2<T>) EmptyOptional.INSTANCE;
  }
    public static <T> Optional2<T> of(T value) {
    return new Present<>(value);
  }

  Optional2() {
  }

    public abstract boolean isPresent();
    public abstract T get();
}
