/*
 * Draws a layer as one solid-colored rectangle, sized by the layer model's solid width and height.
 * drawLayer combines the color's own alpha, the transform opacity and the parent alpha into a
 * single paint alpha. It then fills the rectangle with its corners mapped through parentMatrix.
 * addValueCallback can install a color filter that drawing then applies, and getBounds reports the
 * same rectangle mapped through the inherited boundsMatrix.
 */
package app.card;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class SolidColorLayer extends DrawableLayer {
  private final RectF bounds = new RectF();
  private final Paint fillPaint = new LayerPaint();
  /**
   * Four corner x,y pairs, reused on every draw.
   */
  private final float[] pointsBuffer = new float[8];
  private final Path path = new Path();

  private final LayerModel layerModel;
  private BaseKeyframeAnimation2<ColorFilter, ColorFilter> colorFilterAnimation;

  SolidColorLayer(com.airbnb.lottie.f lottieDrawable, LayerModel layerModel) {
    super(lottieDrawable, layerModel);
    this.layerModel = layerModel;
    fillPaint.setAlpha(0);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(layerModel.getSolidColor());
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);

    bounds.set(0, 0, layerModel.getSolidWidth(), layerModel.getSolidHeight());

    boundsMatrix.mapRect(bounds);

    outBounds.set(bounds);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> void addValueCallback(T property, ValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    // Only the property matching com.airbnb.lottie.k.kk affects the color filter; a null callback
    // clears it.
    if (property == com.airbnb.lottie.k.kk) {
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation =
            new StaticKeyframeAnimation<>((ValueCallback<ColorFilter>) callback);
      }
    }
  }

  @Override
  public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    int alpha = Color.alpha(layerModel.getSolidColor());
    // A fully transparent solid color draws nothing, whatever the opacity.
    if (alpha == 0) {
      return;
    }

    int opacity = transform.getOpacity() == null ? 100 : transform.getOpacity().getValue();

    // Example: solid alpha 255, opacity 50 and parentAlpha 255 give currentAlpha 0.5 and a paint
    // alpha of (int) 127.5 = 127.
    float currentAlpha = (alpha / 255f) * (opacity / 100f);
    int color = (int) (parentAlpha / 255f * currentAlpha * 255);

    fillPaint.setAlpha(color);

    if (colorFilterAnimation != null) {
      fillPaint.setColorFilter(colorFilterAnimation.getValue());
    }

    // Truncation can leave 0, for instance at a very low opacity; then nothing is drawn.
    if (color > 0) {
      pointsBuffer[0] = 0;
      pointsBuffer[1] = 0;
      pointsBuffer[2] = layerModel.getSolidWidth();
      pointsBuffer[3] = 0;
      pointsBuffer[4] = layerModel.getSolidWidth();
      pointsBuffer[5] = layerModel.getSolidHeight();
      pointsBuffer[6] = 0;
      pointsBuffer[7] = layerModel.getSolidHeight();

      // Mapping the corners instead of a RectF keeps any rotation or skew, so the path may be any
      // quadrilateral.
      parentMatrix.mapPoints(pointsBuffer);

      path.reset();
      path.moveTo(pointsBuffer[0], pointsBuffer[1]);

      path.lineTo(pointsBuffer[2], pointsBuffer[3]);
      path.lineTo(pointsBuffer[4], pointsBuffer[5]);
      path.lineTo(pointsBuffer[6], pointsBuffer[7]);
      path.lineTo(pointsBuffer[0], pointsBuffer[1]);
      path.close();

      canvas.drawPath(path, fillPaint);
    }
  }
}
