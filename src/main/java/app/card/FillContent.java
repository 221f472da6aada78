/*
 * Paints a filled shape. It collects the paths of the PathProvider parts that come after it and
 * draws their union with one paint. The paint's color and opacity come from keyframe animations,
 * and an optional blur, color filter and drop shadow are added on top. Each animation is
 * registered with the owning BaseLayer and reports changes through onValueChanged, which calls
 * invalidateSelf on drawable. arrange fills contentsList, which getBounds and draw use to rebuild
 * the shared path on every call. addValueCallback lets callers override those values at run time.
 */
package app.card;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class FillContent implements ContentModel, BaseKeyframeAnimation2.ValueListener, ListenerTarget {
    /**
     * Scratch path shared by getBounds and draw. Both reset and refill it, so it carries nothing
     * between calls.
     */
    private final Path path = new Path();
    private final Paint paint = new FlaggedPaint(1);
    private final BaseLayer layer;
    private final boolean hidden;
    private final String name;
    private final BaseKeyframeAnimation2<Integer, Integer> colorAnimation;
    private final BaseKeyframeAnimation2<Integer, Integer> opacityAnimation;
    /**
     * Filled by arrange; one entry for each PathProvider that follows this fill.
     */
    private final List<PathProvider> contentsList = new ArrayList<>();
    private final com.airbnb.lottie.f drawable;

    private BaseKeyframeAnimation2<Float, Float> blurAnimation;

    private BaseKeyframeAnimation2<ColorFilter, ColorFilter> colorFilterAnimation;
    /**
     * Blur radius used in the last draw, compared against the next one so the mask filter is only
     * fetched again when the radius changes.
     */
    float blurRadius;

    private DropShadowAnimation dropShadowAnimation;

    public FillContent(com.airbnb.lottie.f drawable, BaseLayer layer, FillModel fill) {
        this.layer = layer;
        this.name = fill.getName();
        this.hidden = fill.isHidden();
        this.drawable = drawable;

        // Blur is animated only when the layer has a blur effect. Otherwise blurAnimation stays
        // null until a blur callback is added.
        if (layer.getBlurEffect() != null) {
            blurAnimation = layer.getBlurEffect().getBlurriness().createAnimation();
            blurAnimation.addUpdateListener(this);
            layer.addAnimation(blurAnimation);
        }
        if (layer.getDropShadowEffect() != null) {
            dropShadowAnimation = new DropShadowAnimation(this, layer, layer.getDropShadowEffect());
        }

        // Without both a color and an opacity, both animations stay null and the fill type is not
        // set. The blur and shadow setup above has already run by this point.
        if (fill.getColor() == null || fill.getOpacity() == null) {
            colorAnimation = null;
            opacityAnimation = null;
            return;
        }

        // Set once on the reused path. The resets in getBounds and draw clear only its contours,
        // which keeps the fill type.
        path.setFillType(fill.getFillType());

        colorAnimation = fill.getColor().createAnimation();
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);

        opacityAnimation = fill.getOpacity().createAnimation();
        opacityAnimation.addUpdateListener(this);
        layer.addAnimation(opacityAnimation);
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix transform, boolean applyParents) {
        // applyParents is not used; the bounds depend only on transform.
        path.reset();
        for (int i = 0; i < contentsList.size(); i++) {
            path.addPath(contentsList.get(i).getPath(), transform);
        }
        // After the padding step below, shape bounds of 10,10 to 50,30 are reported as 9,9 to
        // 51,31.
        path.computeBounds(outBounds, false);

        // Pad the bounds by one pixel on each side.
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
    }

    @Override
    public void onValueChanged() {
        // Runs for every animation registered with this object as a listener, so any value change
        // requests a redraw.
        drawable.invalidateSelf();
    }

    /**
     * contentsBefore is not read. Calling this twice appends the same providers again, and their
     * paths would then be added twice.
     */
    @Override
    public void arrange(List<CardPart> contentsBefore, List<CardPart> contentsAfter) {
        for (int i = 0; i < contentsAfter.size(); i++) {
            CardPart content = contentsAfter.get(i);
            if (content instanceof PathProvider) {
                contentsList.add((PathProvider) content);
            }
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }

        com.airbnb.lottie.c.a("FillContent#draw");
        // The color is read through getIntValue on the ColorAnimation subtype, which is what the
        // cast assumes colorAnimation is.
        paint.setColor(((ColorAnimation) colorAnimation).getIntValue());

        // Opacity is a percentage that is scaled by the parent alpha. For example, parentAlpha 255
        // and opacity 50 give 255/255 × 50/100 × 255 = 127.5, cast to 127. The clamp keeps opacity
        // values outside 0–100 within 0–255.
        int alpha = (int) ((parentAlpha / 255f) * opacityAnimation.getValue() / 100f * 255);
        paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        if (blurAnimation != null) {
            float blurRadius = blurAnimation.getValue();
            // A radius of 0 clears the mask filter. A new nonzero radius fetches a filter from the
            // layer. A repeated radius, say 4 then 4, keeps the filter already on the paint.
            if (blurRadius == 0f) {
                paint.setMaskFilter(null);
            } else if (blurRadius != this.blurRadius) {
                BlurMaskFilter blurFilter = layer.getBlurMaskFilter(blurRadius);
                paint.setMaskFilter(blurFilter);
            }
            this.blurRadius = blurRadius;
        }

        if (dropShadowAnimation != null) {
            dropShadowAnimation.applyTo(paint);
        }

        // The path is rebuilt under parentMatrix on every draw, so changes in the providers' paths
        // show up at once.
        path.reset();
        for (int i = 0; i < contentsList.size(); i++) {
            path.addPath(contentsList.get(i).getPath(), parentMatrix);
        }
        canvas.drawPath(path, paint);
        com.airbnb.lottie.c.b("FillContent#draw");
    }

    /**
     * Property keys are matched by identity (==), and a key that matches no branch is ignored. The
     * five drop-shadow keys do nothing when the layer has no drop shadow effect.
     */
    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        if (property == com.airbnb.lottie.k.a) {
            colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == com.airbnb.lottie.k.d) {
            opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == com.airbnb.lottie.k.kk) {
            // The previous color filter animation is removed from the layer before it is replaced,
            // and a null callback just removes it.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation =
                        new StaticKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        } else if (property == com.airbnb.lottie.k.j) {
            // The first blur callback creates and registers a static animation. Later ones swap
            // the callback on the existing animation, whether it came from the layer's blur effect
            // or from here.
            if (blurAnimation == null) {
                blurAnimation = new StaticKeyframeAnimation<>((LottieValueCallback<Float>) callback);
                blurAnimation.addUpdateListener(this);
                layer.addAnimation(blurAnimation);
            } else {
                blurAnimation.setValueCallback((LottieValueCallback<Float>) callback);
            }
        } else if (property == com.airbnb.lottie.k.e && dropShadowAnimation != null) {
            dropShadowAnimation.setColorCallback((LottieValueCallback<Integer>) callback);
        } else if (property == com.airbnb.lottie.k.gg && dropShadowAnimation != null) {
            dropShadowAnimation.setOpacityCallback((LottieValueCallback<Float>) callback);
        } else if (property == com.airbnb.lottie.k.hh && dropShadowAnimation != null) {
            dropShadowAnimation.setDirectionCallback((LottieValueCallback<Float>) callback);
        } else if (property == com.airbnb.lottie.k.ii && dropShadowAnimation != null) {
            dropShadowAnimation.setDistanceCallback((LottieValueCallback<Float>) callback);
        } else if (property == com.airbnb.lottie.k.jj && dropShadowAnimation != null) {
            dropShadowAnimation.setRadiusCallback((LottieValueCallback<Float>) callback);
        }
    }
}
