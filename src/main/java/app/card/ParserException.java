/*
 * An IOException that carries only a message.
 */
package app.card;

import java.io.IOException;

final class ParserException extends IOException {
    ParserException(String message) {
        super(message);
    }
}
