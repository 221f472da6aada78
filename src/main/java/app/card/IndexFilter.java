/*
 * Tests whether an integer index is accepted.
 */
package app.card;

public interface IndexFilter {
  boolean accepts(int index);
}
