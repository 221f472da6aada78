/*
 * Declares an empty final, package-private class that has no members.
 */
package app.card;

final class PlaceholderUtils {
}
