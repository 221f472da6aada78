/*
 * Wraps one fixed value that get returns on every call. Equality and hashing depend only on that
 * value, and two null values count as equal.
 */
package app.card;

import java.io.Serializable;
import java.util.Arrays;

import javax.annotation.CheckForNull;

final class ConstantSupplier<T> implements Serializable, ValueProvider {
    final T instance;

    ConstantSupplier(T instance) {
        this.instance = instance;
    }

    @Override
    public final T get() {
        return this.instance;
    }

    @Override
    public final boolean equals(@CheckForNull Object obj) {
        if (obj instanceof ConstantSupplier) {
            ConstantSupplier<?> that = (ConstantSupplier<?>) obj;
            // The identity check lets two null instances compare equal. Otherwise a null instance
            // compares unequal.
            return this.instance == that.instance
                    || (this.instance != null && this.instance.equals(that.instance));
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array gives 31 plus the value's hash, so a null value hashes to 31
        // and equal values hash alike.
        return Arrays.hashCode(new Object[]{this.instance});
    }

    @Override
    public final String toString() {
        String instanceString = this.instance.toString();
        StringBuilder sb = new StringBuilder(instanceString.length() + 22);
        sb.append("Suppliers.ofInstance(");
        sb.append(instanceString);
        sb.append(")");
        return sb.toString();
    }
}
