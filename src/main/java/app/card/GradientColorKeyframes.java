package app.card;

import java.util.List;

public class GradientColorKeyframes extends KeyframeAnimation<GradientColor> {

  /**
   * @param keyframes The keyframes.
   */
  public GradientColorKeyframes(List<Keyframe<GradientColor>> keyframes) {
    super(keyframes);
  }

  /**
   * Steps rather than blends: the start value until progress is exactly 1, then the end value when
   * one exists.
   */
  @Override GradientColor getValue(Keyframe<GradientColor> keyframe, float keyframeProgress) {
    // At the end of the keyframe the end value is used when there is one
    if (keyframeProgress == 1.0f) {
      if (keyframe.endValue != null) {
        return keyframe.endValue;
      }
    }
    return keyframe.startValue;
  }
}
