/*
 * Holds the keyframe list for a KeyframedValue. The list is built either from one value or from a
 * list kept exactly as passed.
 */
package app.card;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

abstract class BaseKeyframeValues<V, O> implements KeyframedValue<V, O> {
  final List<AnimationKeyframe<V>> keyframes;

  BaseKeyframeValues(V value) {
    this(Collections.singletonList(new AnimationKeyframe<V>(value)));
  }

  BaseKeyframeValues(List<AnimationKeyframe<V>> keyframes) {
    this.keyframes = keyframes;
  }

  @Override public List<AnimationKeyframe<V>> getKeyframes() {
    return keyframes;
  }

  /**
   * Static when there are no keyframes, or exactly one keyframe whose isConstant is true; two or
   * more keyframes are never static.
   */
  @Override public boolean isStatic() {
    return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isConstant());
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    if (!keyframes.isEmpty()) {
      sb.append("values=");
      sb.append(Arrays.toString(keyframes.toArray()));
    }
    return sb.toString();
  }
}
