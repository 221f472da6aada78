/*
 * Point keyframe that also holds a Path from its start point to its end point, built by PathUtils
 * with the source keyframe's two control points. The constructor builds the path, and updatePath
 * can rebuild it later. updatePath leaves the path unchanged, possibly null, when either point is
 * null or the two points coincide.
 */
package app.card;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;

public class PathKeyframe extends Keyframe<PointF> {

  private final Keyframe<PointF> keyframe;

  private Path path;

  public PathKeyframe(LottieComposition composition, Keyframe<PointF> keyframe) {
    super(composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator,
        keyframe.xInterpolator, keyframe.yInterpolator, keyframe.startFrame, keyframe.endFrame);
    this.keyframe = keyframe;
    updatePath();
  }

  /**
   * Re-create the path unless the start and end points coincide.
   */
  public void updatePath() {
    boolean equalStartAndEnd = endValue != null && startValue != null && startValue.equals(endValue.x, endValue.y);
    if(startValue != null && endValue != null && !equalStartAndEnd) {
      path = PathUtils.createPath(startValue, endValue, keyframe.pathCp1, keyframe.pathCp2);
    }
  }

  Path getPath() {
    return path;
  }
}
