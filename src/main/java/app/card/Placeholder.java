/*
 * Declares an empty, final, package-private class with no members.
 */
package app.card;

final class Placeholder {
}
