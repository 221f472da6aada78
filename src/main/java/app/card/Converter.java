/*
 * Declares an empty generic type with a source type F and a target type T.
 */
package app.card;

public interface Converter<F, T> {}
