/*
 * Immutable record of one mask: its mode, shape, animatable opacity and inverted flag, fixed at
 * construction and read back through getters. MaskParser builds these, leaving the mode null when
 * the input has no mode key.
 */
package app.card;

public class Mask {
  public enum MaskMode {
    MASK_MODE_ADD,
    MASK_MODE_SUBTRACT,
    MASK_MODE_INTERSECT,
    MASK_MODE_NONE
  }

  private final MaskMode maskMode;
  private final MaskShape maskPath;
  private final AnimatableValue opacity;
  private final boolean inverted;

  public Mask(MaskMode maskMode, MaskShape maskPath,
      AnimatableValue opacity, boolean inverted) {
    this.maskMode = maskMode;
    this.maskPath = maskPath;
    this.opacity = opacity;
    this.inverted = inverted;
  }

  public MaskMode getMaskMode() {
    return maskMode;
  }

  public MaskShape getMaskPath() {
    return maskPath;
  }

  public AnimatableValue getOpacity() {
    return opacity;
  }

  public boolean isInverted() {
    return inverted;
  }
}
