/*
 * Generic interface with no members, so it only marks types.
 */
package app.card;

public interface ValueHolder<T> {
}
