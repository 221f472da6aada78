/*
 * Supplies the outline of an animated rounded rectangle to an animation drawable. The constructor
 * turns the shape data into position, size and corner-radius animations, hands them to the layer
 * and listens to each; any change clears the cached path and asks the drawable to redraw. getPath
 * rebuilds the outline lazily, at most once per invalidation. It then lets the path accumulator
 * apply the simultaneous trim paths that arrange collected from earlier contents, and
 * addValueCallback lets callers override one of the three animations.
 */
package app.card;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public class RoundedRectangleContent implements BaseKeyframeAnimation2.ValueListener, ListenerTarget, PathProvider {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final String name;
    private final boolean reversed;
    private final com.airbnb.lottie.f lottieDrawable;

    private final BaseKeyframeAnimation2<?, PointF> positionAnimation;
    private final BaseKeyframeAnimation2<?, PointF> sizeAnimation;
    private final BaseKeyframeAnimation2<?, Float> cornerRadiusAnimation;

    /**
     * True while path matches the current animation values; invalidate clears it and getPath sets
     * it again.
     */
    private boolean pathValid;
    private final PathAccumulator pathAccumulator = new PathAccumulator();

    public RoundedRectangleContent(com.airbnb.lottie.f lottieDrawable, BaseLayer layer, RoundedRectangleData roundedRectangle) {
        name = roundedRectangle.getName();
        reversed = roundedRectangle.isHidden();
        this.lottieDrawable = lottieDrawable;
        positionAnimation = roundedRectangle.getPosition().createAnimation();
        sizeAnimation = roundedRectangle.getSize().createAnimation();
        cornerRadiusAnimation = roundedRectangle.getCornerRadius().createAnimation();

        layer.addAnimation(positionAnimation);
        layer.addAnimation(sizeAnimation);
        layer.addAnimation(cornerRadiusAnimation);

        positionAnimation.addUpdateListener(this);
        sizeAnimation.addUpdateListener(this);
        cornerRadiusAnimation.addUpdateListener(this);
    }

    private void invalidate() {
        pathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    @Override
    public void arrange(List<CardPart> contentsBefore, List<CardPart> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            CardPart content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.getType() == ShapeTypes.MergeMode.SIMULTANEOUSLY) {
                    pathAccumulator.addTrimPath(trimPath);
                    trimPath.addUpdateListener(this);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }
        // The cached path is reset before rebuilding so that old contours do not pile up.
        path.reset();

        // When the shape's hidden flag, stored here as reversed, is set, an empty path is cached
        // and returned.
        if (reversed) {
            pathValid = true;
            return path;
        }
        PointF size = sizeAnimation.getCurrentValue();
        float width  = size.x;
        float height = size.y;
        float radius = cornerRadiusAnimation == null ? 0 : ((FloatKeyframeAnimation) cornerRadiusAnimation).getValue();

        float halfWidth = width / 2;
        float halfHeight = height / 2;
        // The corner radius can't exceed half of the shorter side
        float maxRadius = Math.min(halfWidth, halfHeight);
        // For example, a size of 100 by 40 with radius 30 gives halves of 50 and 20, so the radius
        // is clamped to 20 and the short sides become full semicircles.
        if (radius > maxRadius) {
            radius = maxRadius;
        }
        // Position is the rectangle's center, and each edge lies half the size away from it.
        PointF position = positionAnimation.getCurrentValue();

        // The outline starts on the right edge just below the top-right corner, runs down, left
        // along the bottom, up the left side and right along the top, adding a quarter arc at each
        // corner. For center (50,50), size 100 by 40 and radius 10, it starts at (100,40), runs to
        // (100,60), then arcs within (80,50)-(100,70).
        path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);
        path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);
        // With a zero radius the arcs are skipped and the lines meet at sharp corners. Each arc
        // joins the current point instead of starting a new contour.
        if (radius > 0) {
            rect.set(position.x + halfWidth - 2 * radius, position.y + halfHeight - 2 * radius,
                    position.x + halfWidth, position.y + halfHeight);
            path.arcTo(rect, 0, 90, false);
        }
        path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);
        if (radius > 0) {
            rect.set(position.x - halfWidth, position.y + halfHeight - 2 * radius, position.x - halfWidth + 2 * radius,
                    position.y + halfHeight);
            path.arcTo(rect, 90, 90, false);
        }
        path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);
        if (radius > 0) {
            rect.set(position.x - halfWidth, position.y - halfHeight, position.x - halfWidth + 2 * radius,
                    position.y - halfHeight + 2 * radius);
            path.arcTo(rect, 180, 90, false);
        }
        path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);
        if (radius > 0) {
            rect.set(position.x + halfWidth - 2 * radius, position.y - halfHeight,
                    position.x + halfWidth, position.y - halfHeight + 2 * radius);
            path.arcTo(rect, 270, 90, false);
        }
        path.close();
        // Trim paths are applied to the finished outline before it is cached.
        pathAccumulator.apply(path);

        pathValid = true;
        return path;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // The property is matched by identity against three library constants, sending the
        // callback to the size, position or corner-radius animation, and any other property is
        // ignored. The raw casts let a callback of any value type be attached.
        if (property == com.airbnb.lottie.k.l) {
            ((BaseKeyframeAnimation2) sizeAnimation).setValueCallback(callback);
        } else if (property == com.airbnb.lottie.k.n) {
            ((BaseKeyframeAnimation2) positionAnimation).setValueCallback(callback);
        } else if (property == com.airbnb.lottie.k.m) {
            ((BaseKeyframeAnimation2) cornerRadiusAnimation).setValueCallback(callback);
        }
    }
}
