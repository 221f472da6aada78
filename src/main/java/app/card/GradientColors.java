/*
 * Holds parallel arrays of gradient stop positions and colors, which the getters expose directly
 * and lerp overwrites in place.
 */
package app.card;

public class GradientColors {
    private final float[] positions;
    private final int[] colors;

    public GradientColors(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    public int[] getColors() {
        return colors;
    }

    public float[] getPositions() {
        return positions;
    }

    public int getColorCount() {
        return colors.length;
    }

    /**
     * Each blended stop is written into this instance's own arrays. Both sources must have equal
     * color counts, and every array involved must be at least that long.
     */
    public void lerp(GradientColors gc1, GradientColors gc2, float progress) {
        if (gc1.colors.length != gc2.colors.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" +
                    gc1.colors.length + " vs " + gc2.colors.length + ")");
        }

        for (int i = 0; i < gc1.colors.length; i++) {
            positions[i] = MiscUtils.lerp(gc1.positions[i], gc2.positions[i], progress);
            colors[i] = ColorInterpolator.interpolate(progress, gc1.colors[i], gc2.colors[i]);
        }
    }
}
