/*
 * Turns a TrimPathData into live keyframe animations for start, end and offset, registers them
 * with the host so they advance, and listens to all three. A change in any of them is forwarded to
 * every listener added through addUpdateListener, in the order added. The node draws nothing and
 * ignores its neighbors in arrange; other content reads its animations and trim type through the
 * getters.
 */
package app.card;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements ContentNode, BaseKeyframeAnimation.ValueListener {
  private final String name;
  private final boolean hidden;
  private final TrimPathData.TrimType trimType;
  private final BaseKeyframeAnimation<?, Float> startAnimation;
  private final BaseKeyframeAnimation<?, Float> endAnimation;
  private final BaseKeyframeAnimation<?, Float> offsetAnimation;

  private final List<BaseKeyframeAnimation.ValueListener> listeners = new ArrayList<>();

  public TrimPathContent(AnimationHost container, TrimPathData trimPath) {
    this.name = trimPath.getName();
    this.hidden = trimPath.isHidden();
    trimType = trimPath.getType();
    startAnimation = trimPath.getStart().createAnimation();
    offsetAnimation = trimPath.getOffset().createAnimation();
    endAnimation = trimPath.getEnd().createAnimation();

    container.addAnimation(startAnimation);
    container.addAnimation(offsetAnimation);
    container.addAnimation(endAnimation);

    startAnimation.addUpdateListener(this);
    offsetAnimation.addUpdateListener(this);
    endAnimation.addUpdateListener(this);
  }

  @Override
  public void onValueChanged() {
    // The size is read again on each step, so a listener added while forwarding is also called in
    // the same pass.
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  @Override
  public void arrange(List<ContentNode> contentsBefore, List<ContentNode> contentsAfter) {
    // Do nothing.
  }

  void addUpdateListener(BaseKeyframeAnimation.ValueListener listener) {
    listeners.add(listener);
  }

  public BaseKeyframeAnimation<?, Float> getOffset() {
    return offsetAnimation;
  }

  public BaseKeyframeAnimation<?, Float> getEnd() {
    return endAnimation;
  }

  public BaseKeyframeAnimation<?, Float> getStart() {
    return startAnimation;
  }

  TrimPathData.TrimType getType() {
    return trimType;
  }

  public boolean isHidden() {
    return hidden;
  }
}
