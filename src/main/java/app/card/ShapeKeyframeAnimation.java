/*
 * Holds AnimatedValue keyframes and passes that keyframe list to a new ValueKeyframeAnimation on
 * every createAnimation call.
 */
package app.card;

import java.util.List;

public class ShapeKeyframeAnimation extends AnimatableValueBase<AnimatedValue, AnimatedValue> {

    public ShapeKeyframeAnimation(List<Keyframe<AnimatedValue>> keyframes) {
        super(keyframes);
    }

    @Override
    public ValueKeyframeAnimation createAnimation() {
        return new ValueKeyframeAnimation(keyframes);
    }
}
