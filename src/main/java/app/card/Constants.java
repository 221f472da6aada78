/*
 * Empty package-private final class with no fields or methods.
 */
package app.card;

final class Constants {}
