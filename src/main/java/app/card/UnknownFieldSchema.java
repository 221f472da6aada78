/*
 * Abstract operations on an unknown-fields value T that is built through a builder B: create
 * builders, add varints, attach, merge, freeze, size and write such values.
 */
package app.card;

abstract class UnknownFieldSchema<T, B> {
  abstract B newBuilder();

  abstract void addVarint(B ub, int fieldNumber, long value);

  abstract void setFields(Object message, T fields);

  abstract T newInstance(Object built);

  abstract T mergeFrom(T value, T another);

  abstract void makeImmutable(Object built);

  abstract int getSerializedSize(T unknowns);

  abstract int getSerializedSizeAsMessageSet(T unknowns);

  abstract void writeTo(T unknowns, FieldWriter writer);
}
