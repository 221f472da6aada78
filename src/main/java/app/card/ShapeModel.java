/*
 * Holds a shape's name, color, opacity, width and hidden flag in final fields that are set once
 * and read through getters. toContent builds a ShapeFillContent from the given composition and
 * layer and passes this model along with them.
 */
package app.card;

public class ShapeModel implements ContentModel2 {
	private final String      name;
	private final AnimatableValue color;
	private final AnimatableValue opacity;
	private final AnimatableFloatValue     width;
	private final boolean    hidden;

	public ShapeModel(String name, AnimatableValue color,
			AnimatableValue opacity, AnimatableFloatValue width, boolean hidden) {
		this.name = name;
		this.color = color;
		this.opacity = opacity;
		this.width = width;
		this.hidden = hidden;
	}

	@Override
	public CardPart toContent(
			com.airbnb.lottie.f drawableComposition, BaseLayer baseLayer) {
		return new ShapeFillContent(drawableComposition, baseLayer, this);
	}



	public AnimatableValue getColor() {
		return color;
	}

	public String getName() {
		return name;
	}

	public AnimatableValue getOpacity() {
		return opacity;
	}

	public AnimatableFloatValue getWidth() {
		return width;
	}

	public boolean isHidden() {
		return hidden;
	}
}
