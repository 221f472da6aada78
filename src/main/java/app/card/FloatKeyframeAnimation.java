/*
 * Produces float values for keyframe animation. getValue evaluates the current keyframe at its
 * progress. evaluateKeyframe lets a value callback override the result and otherwise falls back to
 * MiscUtils.lerp of the start and end values.
 */
package app.card;

import java.util.List;

public class FloatKeyframeAnimation extends BaseKeyframeAnimation<Float> {
  public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
    super(keyframes);
  }

  public float getValue() {
    return evaluateKeyframe(getCurrentKeyframe(), getKeyframeProgress());
  }

  float evaluateKeyframe(Keyframe<Float> keyframe, float keyframeProgress) {
    // A keyframe missing either end throws before the callback is consulted.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    if (valueCallback != null) {
      Float value = valueCallback.evaluate(keyframe.startFrame, keyframe.endFrame,
          keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearKeyframeProgress(), getOverallProgress());
      // A null from the callback means no override, so the default interpolation runs.
      if (value != null) {
        return value;
      }
    }
    return MiscUtils.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), keyframeProgress);

  }

  @Override Float getKeyframeValue(Keyframe<Float> keyframe, float keyframeProgress) {
    return evaluateKeyframe(keyframe, keyframeProgress);
  }
}
