/*
 * Draws shape content whose paint color is driven by a keyframe animation registered with the host
 * layer. BaseContent receives the cap, join, miter limit, opacity, width and dash settings from
 * ShapeContent and does the drawing; this class only prepares the paint first. addValueCallback
 * lets callers override the color or attach a color filter animation.
 */
package app.card;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

public class ColorFilterLayer extends BaseContent {

    private final String name;
    private final BaseKeyframeAnimation2<Integer, Integer> colorAnimation;
    private final boolean hidden;
    private final BaseLayer host;
    private BaseKeyframeAnimation2<ColorFilter, ColorFilter> colorFilterAnimation;


    public ColorFilterLayer(com.airbnb.lottie.f drawable, BaseLayer host, ShapeContent shapeContent) {
        super(
                drawable, host, shapeContent.getCapType().toPaintCap(), shapeContent.getJoinType().toPaintJoin(),
                shapeContent.getMiterLimit(), shapeContent.getOpacity(), shapeContent.getWidth(), shapeContent.getLineDashPattern(), shapeContent.getDashOffset());
        this.host = host;
        name = shapeContent.getName();
        hidden = shapeContent.isHidden();
        colorAnimation = shapeContent.getColor().createAnimation();
        colorAnimation.addUpdateListener(this);
        // Registering the color animation with the host lets the host advance it, and the update
        // listener on this object is notified of changes.
        host.addAnimation(colorAnimation);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        // The color is read fresh on every draw, so animation progress and callback overrides take
        // effect immediately.
        paint.setColor(((ColorAnimation)colorAnimation).getIntValue());
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        super.drawLayer(canvas, parentMatrix, parentAlpha);

    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void addValueCallback(final T property, final LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // Properties are matched by identity against these two constants; any other property goes
        // only to the superclass.
        if (property == com.airbnb.lottie.k.b) {
            colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == com.airbnb.lottie.k.kk) {
            // The previous filter animation is removed from the host first, so the host stops
            // advancing a replaced one.
            if (colorFilterAnimation != null) {
                host.removeAnimation(colorFilterAnimation);
            }
            if (callback == null) {
                colorFilterAnimation = null;
                // The paint filter is cleared here because drawLayer sets a filter only while an
                // animation exists.
                paint.setColorFilter(null);
            } else {
                colorFilterAnimation = new StaticKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                host.addAnimation(colorFilterAnimation);
            }
        }
    }
}
