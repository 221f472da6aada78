/*
 * Animates a shape path. For one keyframe and a progress value, it blends the start and end
 * ShapePathData into a reused ShapePathData and then converts that into a reused Path. Every call
 * returns the same Path instance, so callers must use it before the next interpolate call
 * overwrites it.
 */
package app.card;

import android.graphics.Path;

import java.util.List;

public class ShapePathAnimation extends BaseKeyframeAnimation2<ShapePathData, Path> {
    // Reusable path in the to be returned Path
    private final ShapePathData shapeInterpolator = new ShapePathData();
    private final Path resultPath = new Path();

    public ShapePathAnimation(List<Keyframe<ShapePathData>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path interpolate(Keyframe<ShapePathData> xyKeyframe, float keyframeProgress) {
        ShapePathData startShapePath = xyKeyframe.startValue;
        ShapePathData endShapePath = xyKeyframe.endValue;
        shapeInterpolator.interpolateBetween(startShapePath, endShapePath, keyframeProgress);
        MiscUtils.getPathFromData(shapeInterpolator, resultPath);
        return resultPath;
    }
}
