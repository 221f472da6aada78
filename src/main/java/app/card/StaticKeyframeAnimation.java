/*
 * Animation with no keyframes whose value always comes from its ValueCallback. The callback
 * receives staticValue as both start and end value, along with the current progress.
 */
package app.card;

import java.util.Collections;

public class StaticKeyframeAnimation<K, A> extends BaseKeyframeAnimation2<K, A> {
  private final FrameInfo<A> keyframeCache = new FrameInfo<>();

  private final A staticValue;

  public StaticKeyframeAnimation(ValueCallback<A> valueCallback) {
    this(valueCallback, null);
  }

  public StaticKeyframeAnimation(ValueCallback<A> valueCallback, A staticValue) {
    super(Collections.emptyList());
    setValueCallback(valueCallback);
    this.staticValue = staticValue;
  }

  @Override
  float getStartProgress() {
    return 1f;
  }

  @Override
  public A getValue() {
    // Frames are passed as 0 and 0, and the same progress three times, so the callback sees one
    // fixed value at any progress.
    return valueCallback.resolveValue(0, 0, staticValue, staticValue, getProgress(), getProgress(), getProgress());
  }

  @Override
  A getValueInternal(AnimationKeyframe<K> keyframe, float keyframeProgress) {
    // The keyframe argument is ignored; every call goes to getValue.
    return getValue();
  }

  @Override
  public void setProgress(float progress) {
    // Only records progress; getValue reads it back through getProgress.
    this.progress = progress;
  }

  // Only notifies listeners when a value callback is set.
  @Override
  public void onValueChanged() {
    if (valueCallback != null) {
      super.onValueChanged();
    }
  }
}
