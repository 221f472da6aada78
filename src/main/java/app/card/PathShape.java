/*
 * Supplies a cached Path for one animated shape, rebuilt only after something it listens to
 * reports a change. The constructor registers the shape's animation with the layer and listens to
 * it; setContents collects trim paths of type SIMULTANEOUSLY and listens to them too. Any
 * notification clears pathValid and invalidates the drawable, so the next getPath call rebuilds.
 */
package app.card;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

public class PathShape implements PathProvider, BaseKeyframeAnimation2.ValueListener {
    private final BaseKeyframeAnimation2<?, Path> shapeAnimation;
    private final LottieDrawable drawable;
    private final boolean hidden;
    private final String name;
    private final Path path = new Path();
    private final PathAccumulator trimPaths = new PathAccumulator();
    /**
     * False until the first getPath call, and cleared again by each value change.
     */
    private boolean pathValid;

    public PathShape(LottieDrawable drawable2, BaseLayer baseLayer, ShapeFill shapePath) {
        this.name = shapePath.getName();
        this.hidden = shapePath.isHidden();
        this.drawable = drawable2;
        this.shapeAnimation = shapePath.getShapePath().createAnimation();
        baseLayer.addAnimation(this.shapeAnimation);
        this.shapeAnimation.addListener(this);
    }

    private void invalidatePath() {
        this.pathValid = false;
        this.drawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        invalidatePath();
    }

    @Override
    public void setContents(List<CardPart> list, List<CardPart> list2) {
        for (int i = 0; i < list.size(); i++) {
            CardPart contentModel = list.get(i);
            if (contentModel instanceof TrimPathContent) {
                TrimPathContent trimPathContent = (TrimPathContent) contentModel;
                if (trimPathContent.getType() == ShapeTypes.MergeMode.SIMULTANEOUSLY) {
                    this.trimPaths.addTrimPath(trimPathContent);
                    trimPathContent.addUpdateListener(this);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        if (this.pathValid) {
            return this.path;
        }
        this.path.reset();
        // A hidden shape returns the reset, empty path and caches it like a visible one.
        if (this.hidden) {
            this.pathValid = true;
            return this.path;
        }
        this.path.set(this.shapeAnimation.getValue());
        // Fill type is set to EVEN_ODD on each rebuild, before the collected trim paths are
        // applied.
        this.path.setFillType(Path.FillType.EVEN_ODD);
        this.trimPaths.apply(this.path);
        this.pathValid = true;
        return this.path;
    }
}
