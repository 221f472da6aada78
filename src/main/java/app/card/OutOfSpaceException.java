/*
 * An IOException for writes that run past the end of a fixed byte array. Both constructors keep
 * the cause, and one appends its message to the fixed text.
 */
package app.card;

import java.io.IOException;

public final class OutOfSpaceException extends IOException {
    OutOfSpaceException(String message, Throwable cause) {
        super(String.valueOf(message).length() != 0 ? "CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(String.valueOf(message)) : new String("CodedOutputStream was writing to a flat byte array and ran out of space.: "), cause);
    }

    OutOfSpaceException(Throwable cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
    }
}
