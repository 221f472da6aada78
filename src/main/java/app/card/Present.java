/*
 * Optional2 holding a value: isPresent is always true, and get returns the stored reference.
 */
package app.card;

import javax.annotation.CheckForNull;

final class Present<T> extends Optional2<T> {
    private final T reference;

    Present(T reference) {
        this.reference = reference;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final T get() {
        return this.reference;
    }

    @Override
    public final boolean equals(@CheckForNull Object object) {
        // Equal only to another Present whose reference equals this one; any other object,
        // including null, gives false.
        if (object instanceof Present) {
            Present<?> other = (Present<?>) object;
            return this.reference.equals(other.reference);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 1502476572 + this.reference.hashCode();
    }

    @Override
    public final String toString() {
        String valueOf = this.reference.toString();
        // The capacity of 13 covers the 12 characters of "Optional.of(" plus the closing
        // parenthesis.
        return new StringBuilder(valueOf.length() + 13).append("Optional.of(").append(valueOf).append(")").toString();
    }
}
