/*
 * Wraps a ValueProvider so that the first get that returns normally is cached, null included, and
 * every later get returns that value. The volatile initialized flag guards value. Both cached
 * fields are transient, so a deserialized copy calls the delegate again.
 */
package app.card;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.CheckForNull;

final class MemoizedSupplier<T> implements ValueProvider<T>, Serializable {
    final ValueProvider<T> delegate;
    transient volatile boolean initialized;

    // "value" does not need to be volatile; visibility piggy-backs
    // on volatile read of "initialized".
    @CheckForNull transient T value;

    MemoizedSupplier(ValueProvider<T> delegate) {
        this.delegate = Objects.requireNonNull(delegate);
    }

    /**
     * The first check lets the cached path cost one volatile read. The locked recheck stops two
     * racing threads from both calling the delegate. value is written before initialized, so a
     * thread that sees true also sees value. If the delegate throws, initialized stays false and
     * the next call retries.
     */
    @Override
    public T get() {
        // A 2-field variant of Double Checked Locking.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    T t = delegate.get();
                    value = t;
                    initialized = true;
                    return t;
                }
            }
        }
        return value;
    }

    @Override
    public String toString() {
        Object delegate = this.delegate;
        Object string;
        if (initialized) {
            String valueString = String.valueOf(value);
            // Capacities 25 and 19 equal the lengths of the fixed text around the inserted string.
            string = new StringBuilder(25 + valueString.length())
                    .append("<supplier that returned ")
                    .append(valueString)
                    .append(">")
                    .toString();
        } else {
            string = delegate;
        }

        String stringValue = String.valueOf(string);
        return new StringBuilder(19 + stringValue.length())
                .append("Suppliers.memoize(")
                .append(stringValue)
                .append(")")
                .toString();
    }
}
