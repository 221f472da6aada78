/*
 * Declares resolving a KeyPath at a given depth into a result list, and attaching typed value
 * callbacks.
 */
package app.card;

import java.util.List;

public interface KeyPathElement {
    void resolveKeyPath(
            KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

    <T> void addValueCallback(T property, LottieValueCallback<T> callback);
}
