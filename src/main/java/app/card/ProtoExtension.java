/*
 * Empty generic type parameterized by a containing ProtoMessage and a value type.
 */
package app.card;

public class ProtoExtension<ContainingType extends ProtoMessage, Type> {}
