/*
 * A final, body-less ExtensionBase subtype binding a MessageBase-bounded containing type to a
 * value type.
 */
package app.card;

public final class TypedKeyPath<ContainingType extends MessageBase, Type> extends ExtensionBase<ContainingType, Type> {
}
