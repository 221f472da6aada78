/*
 * Declares a single method that maps a source string to an object.
 */
package app.card;

interface ValueResolver{
	Object resolve(String source);
}
