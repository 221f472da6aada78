/*
 * Declares an empty package-private final class implementing ValueHolder over FieldNumberMapper,
 * with no members of its own.
 */
package app.card;

final class FeatureProvider implements ValueHolder<FieldNumberMapper> {
}
