/*
 * Holds integer keyframes, and createAnimation wraps them in a ColorAnimation.
 */
package app.card;

import java.util.List;

public class IntegerKeyframeAnimation extends BaseKeyframeValues<Integer, Integer> {
    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation2<Integer, Integer> createAnimation() {
        return new ColorAnimation(keyframes);
    }
}
