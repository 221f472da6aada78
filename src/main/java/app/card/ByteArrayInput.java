/*
 * Holds a byte array and a read position over it. takeLimit clears the current limit, moves the
 * position forward by sizeAfterLimit and returns the previous limit; the constructor keeps only
 * the buffer and starts at position zero.
 */
package app.card;

final class ByteArrayInput extends ZigZag {
    private final byte[] buffer;
    private int currentLimit = Integer.MAX_VALUE;
    private int sizeAfterLimit;
    private int pos;

    ByteArrayInput(byte[] buffer, int oldPos, int newpos, boolean flag, AccessMarker marker) {
        super(null);
        this.buffer = buffer;
        pos = 0;
    }

    @Override
    public final int takeLimit(int i) {
        int oldLimit = this.currentLimit;
        this.currentLimit = 0;
        int newLimit = this.pos + sizeAfterLimit;
        this.pos = newLimit;
        if (newLimit > 0) {
            this.sizeAfterLimit = newLimit;
            this.pos = 0;
        } else {
            this.sizeAfterLimit = 0;
        }
        return oldLimit;
    }
}
