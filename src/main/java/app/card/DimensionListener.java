/*
 * Callback receiving the new width and height whenever dimensions change.
 */
package app.card;

public interface DimensionListener {
    void onDimensionsChanged(int width, int height);
}
