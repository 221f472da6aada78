package app.card;

import java.util.ListIterator;

/**
 * Visits a list of card parts through its iterator.
 */
interface ListVisitor {
    /**
     * Gets the iterator, not the list, so the visitor controls position while walking.
     */
    public void visitList(ListIterator<CardPart> iterator);
}
