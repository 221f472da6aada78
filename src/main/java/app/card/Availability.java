/*
 * Declares a single yes-or-no check, isAvailable, for implementers to answer.
 */
package app.card;

public interface Availability {

	boolean isAvailable();

}
