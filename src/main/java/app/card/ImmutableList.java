/*
 * Declares a random-access List that can report and set its mutability and be copied with a
 * capacity.
 */
package app.card;

import java.util.List;
import java.util.RandomAccess;

public interface ImmutableList<E> extends List<E>, RandomAccess {
    boolean isMutable();

    void makeImmutable();

    ImmutableList<E> copyWithCapacity(int i);
}
