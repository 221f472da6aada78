/*
 * Holds no state; its constructor accepts a HelperOwner and does nothing with it.
 */
package app.card;

final class LayerHelper {
    LayerHelper(HelperOwner owner) {}
}
