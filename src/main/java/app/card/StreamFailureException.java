/*
 * An IOException subtype that adds no state, so callers can catch stream failures separately from
 * other IO errors.
 */
package app.card;

import java.io.IOException;

public final class StreamFailureException extends IOException {
}
