/*
 * Extends ImmutableList of Integer with copyWithCapacity, which returns this same interface type.
 */
package app.card;

public interface IntegerValueAnimation extends ImmutableList<Integer> {
    public IntegerValueAnimation copyWithCapacity(int capacity);
}
