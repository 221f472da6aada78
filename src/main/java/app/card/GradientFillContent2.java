/*
 * Draws a shape filled with a linear or radial gradient whose color stops, start point and end
 * point are animated. The constructor creates three keyframe animations from the fill data,
 * registers this object for their updates and adds them to the layer. On each draw, the current
 * gradient is fetched from one of two caches. The cache key is a hash of each animation's progress
 * rounded to cacheSteps. addValueCallback can install an override whose colors replace the
 * animated ones when a gradient is built.
 */
package app.card;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public class GradientFillContent2 extends BaseContent {
  /**
   * Linear and radial gradients are cached separately, both keyed by the cacheHash result.
   */
  private final LongCache<LinearGradient> linearCache = new LongCache<>();
  private final LongCache<RadialGradient> radialCache = new LongCache<>();
  private final String cacheKey;
  private final GradientType gradientType;
  private final BaseKeyframeAnimation<GradientColors, GradientColors> colorStops;
  private final BaseKeyframeAnimation<PointF, PointF> startPoint;
  private final BaseKeyframeAnimation<PointF, PointF> endPoint;
  private final boolean hidden;
  private StaticKeyframeAnimation<Integer[], Integer[]> colorCallback;

  private final RectF boundsRect = new RectF();

  /**
   * Quantization factor for animation progress in cacheHash. A higher value means more distinct
   * cached gradients.
   */
  private final int cacheSteps;

  public GradientFillContent2(com.airbnb.lottie.f lottieDrawable, BaseLayer layer, GradientFillData fill) {
    super(lottieDrawable, layer, fill.getCapType().toPaintCap(), fill.getJoinType().toPaintJoin(), fill.getMiterLimit(),
        fill.getOpacity(), fill.getWidth(), fill.getLineDashPattern(), fill.getDashOffset());
    this.cacheKey = fill.getName();
    this.gradientType = fill.getGradientType();
    this.hidden = fill.isHidden();

    // Truncating division: a value of 96 gives 3. Anything below 32 gives 0, so every progress
    // rounds to 0, the hash is always 17, and one gradient per type is reused.
    this.cacheSteps = (int) (lottieDrawable.p().d() / 32f);

    colorStops = fill.getGradientColor().createAnimation();
    colorStops.addUpdateListener(this);
    layer.addAnimation(colorStops);

    startPoint = fill.getStartPoint().createAnimation();
    startPoint.addUpdateListener(this);
    layer.addAnimation(startPoint);

    endPoint = fill.getEndPoint().createAnimation();
    endPoint.addUpdateListener(this);
    layer.addAnimation(endPoint);
  }

  /**
   * With no color override, the input is returned unchanged. With an override of the same length,
   * its colors are written into the given array. With a different length, a new array sized to the
   * override is returned, so its length may differ from the positions array.
   */
  private int[] resolveColors(int[] originalGradientColors) {
    int[] gradientColors = originalGradientColors;
    if (colorCallback != null) {
      Integer[] callbackColors = colorCallback.getValue();
      if (gradientColors.length == callbackColors.length) {
        for (int i = 0; i < gradientColors.length; i++) {
          gradientColors[i] = callbackColors[i];
        }
      } else {
        gradientColors = new int[callbackColors.length];
        for (int i = 0; i < callbackColors.length; i++) {
          gradientColors[i] = callbackColors[i];
        }
      }
    }
    return gradientColors;
  }

  /**
   * Each progress is scaled by cacheSteps and rounded, and nonzero terms are multiplied into the
   * hash. With cacheSteps 3, start 0.5 (gives 2), end 1.0 (gives 3) and colors 0 (skipped):
   * 17*31*2 = 1054, then 1054*31*3 = 98022. Skipping zeros keeps the hash from collapsing to 0.
   */
  private int cacheHash() {
    int startPointProgress = Math.round(startPoint.getProgress() * cacheSteps);
    int endPointProgress = Math.round(endPoint.getProgress() * cacheSteps);
    int colorStopProgress = Math.round(colorStops.getProgress() * cacheSteps);
    int hash = 17;
    if (startPointProgress != 0) {
      hash = hash * 31 * startPointProgress;
    }
    if (endPointProgress != 0) {
      hash = hash * 31 * endPointProgress;
    }
    if (colorStopProgress != 0) {
      hash = hash * 31 * colorStopProgress;
    }
    return hash;
  }

  private LinearGradient createLinearGradient() {
    int hash = cacheHash();
    // On a hit, the cached shader is returned without reading the current point or color values.
    LinearGradient gradient = linearCache.get(hash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = this.startPoint.getValue();
    PointF endPoint = this.endPoint.getValue();
    GradientColors gradientColorsValue = colorStops.getValue();
    int[] colors = resolveColors(gradientColorsValue.getColors());
    float[] positions = gradientColorsValue.getPositions();

    // CLAMP extends the end colors beyond the start and end points.
    gradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors,
        positions, Shader.TileMode.CLAMP);

    linearCache.put(hash, gradient);
    return gradient;
  }

  private RadialGradient createRadialGradient() {
    int hash = cacheHash();
    RadialGradient gradient = radialCache.get(hash);
    if (gradient != null) {
      return gradient;
    }

    // The start point is the circle's center, and the end point only sets the radius.
    PointF startPoint = this.startPoint.getValue();
    PointF endPoint = this.endPoint.getValue();
    GradientColors gradientColorsValue = colorStops.getValue();
    int[] colors = resolveColors(gradientColorsValue.getColors());
    float[] positions = gradientColorsValue.getPositions();

    float x0 = startPoint.x;
    float y0 = startPoint.y;
    float x1 = endPoint.x;
    float y1 = endPoint.y;
    // The radius is the start-to-end distance: (0,0) to (3,4) gives 5. Coinciding points get the
    // smallest positive radius, since RadialGradient rejects a zero radius.
    float r = Math.max((float) Math.hypot(x1 - x0, y1 - y0), Float.MIN_VALUE);
    gradient = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);

    radialCache.put(hash, gradient);
    return gradient;
  }

  @Override
  public String getName() {
    return cacheKey;
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // A hidden fill returns before super.draw, so nothing of it is drawn.
    if (hidden) {
      return;
    }
    getBounds(boundsRect, parentMatrix, false);
    Shader shader;
    if (gradientType == GradientType.LINEAR) {
      shader = createLinearGradient();
    } else {
      shader = createRadialGradient();
    }
    // The cached shader is reused, so its local matrix is reset to the current parentMatrix on
    // every draw.
    shader.setLocalMatrix(parentMatrix);
    paint.setShader(shader);

    super.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override
  public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    // The base class is always notified first. Only the matched property key changes the color
    // override here.
    super.addValueCallback(property, callback);
    if (property == com.airbnb.lottie.k.ll) {
      if (colorCallback != null) {
        // The previous override is detached from the layer before it is replaced or cleared, so
        // only one is ever registered.
        layer.removeAnimation(colorCallback);
      }
      if (callback == null) {
        // Clearing the override makes resolveColors fall back to the animated colors.
        colorCallback = null;
      } else {
        colorCallback = new StaticKeyframeAnimation<>((LottieValueCallback<Integer[]>) callback);
        colorCallback.addUpdateListener(this);
        layer.addAnimation(colorCallback);
      }
    }
  }
}
