package app.card;

/**
 * Immutable wrapper holding a single AnimatableValue.
 */
public class ValueHolder2 {
    final AnimatableValue value;

  public ValueHolder2(AnimatableValue value) {
    this.value = value;
  }

  public AnimatableValue getValue() {
    return value;
  }
}
