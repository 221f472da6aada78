/*
 * Declares two boolean queries, isReady and isEmpty, for implementers to answer.
 */
package app.card;

public interface StateChecker  {

	boolean isReady();

	boolean isEmpty();
}
