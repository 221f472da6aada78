/*
 * Combines PathElement and CardPart into one type with no members of its own.
 */
package app.card;

public interface ListenerTarget extends PathElement, CardPart {}
