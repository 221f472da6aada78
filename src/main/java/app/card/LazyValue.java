/*
 * Holds a value together with a ready flag and a link to a LazyNode; ready is volatile, so a write
 * to it is visible to other threads.
 */
package app.card;

final class LazyValue {
    Object value;
    volatile boolean ready;
    LazyNode next;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LazyValue) {
            LazyValue other = (LazyValue) obj;
            if (value == other.value) {
                throw null;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        value.hashCode();
        throw null;
    }
}
