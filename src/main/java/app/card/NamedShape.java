/*
 * Immutable holder of a name, an animatable position, a shape value and hidden and reversed flags.
 * toContent turns it into a NamedShapeContent bound to the given drawable and layer, passing
 * itself so the content reads these values through the getters.
 */
package app.card;

import android.graphics.PointF;

public class NamedShape implements ContentModel2 {
  private final String name;
  private final AnimatableValue<PointF, PointF> position;
  private final ShapeValue shape;
  private final boolean hidden;
  private final boolean reversed;

  /**
   * reversed comes before hidden here, the opposite of the field order, so callers must pass the
   * two flags in this order.
   */
  public NamedShape(
      String name, AnimatableValue<PointF, PointF> position, ShapeValue shape, boolean reversed, boolean hidden) {
    this.name = name;
    this.position = position;
    this.shape = shape;
    this.reversed = reversed;
    this.hidden = hidden;
  }

  @Override
  public CardPart toContent(com.airbnb.lottie.f drawable, BaseLayer layer) {
    return new NamedShapeContent(drawable, layer, this);
  }

  public String getName() {
    return name;
  }

  public AnimatableValue<PointF, PointF> getPosition() {
    return position;
  }

  public ShapeValue getShape() {
    return shape;
  }

  public boolean isHidden() {
    return hidden;
  }

  public boolean isReversed() {
    return reversed;
  }
}
