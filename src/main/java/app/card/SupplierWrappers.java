/*
 * Wraps ValueProvider instances: already wrapped ones pass through, Serializable ones get a
 * MemoizedSupplier and all others a NonSerializableSupplier. constantSupplier wraps a fixed value
 * in ConstantSupplier.
 */
package app.card;

import java.io.Serializable;

public final class SupplierWrappers {
    // Suppliers that are already wrapped are returned unchanged
    public static <T> ValueProvider<T> wrapSupplier(ValueProvider<T> supplier) {
        if (supplier instanceof NonSerializableSupplier || supplier instanceof MemoizedSupplier) {
            return supplier;
        }
        return supplier instanceof Serializable ? new MemoizedSupplier<>(supplier) : new NonSerializableSupplier<>(supplier);
    }

    public static <T> ValueProvider<T> constantSupplier(T t) {
        return new ConstantSupplier<>(t);
    }
}
