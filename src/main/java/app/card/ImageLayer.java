/*
 * Draws a layer that shows a single bitmap, scaled by the device density scale, under the parent
 * matrix and alpha. The bitmap comes from a bitmap callback when one is set and returns non-null.
 * Otherwise it is obtained by calling t on lottieDrawable with the layer model's image id.
 * getBounds and drawLayer both fetch it again each time. addValueCallback can also set a color
 * filter for the paint.
 */
package app.card;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class ImageLayer extends BaseLayer {

    private final Paint paint = new FlaggedPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * src and dst are reused on every draw and overwritten each time.
     */
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    private BaseKeyframeAnimation2<ColorFilter, ColorFilter> colorFilterAnimation;

    private BaseKeyframeAnimation2<Bitmap, Bitmap> bitmapAnimation;

    ImageLayer(com.airbnb.lottie.f lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
    }

    private Bitmap getBitmap() {
        // A non-null callback bitmap wins; a null one falls through to the image id lookup.
        if (bitmapAnimation != null) {
            Bitmap b = bitmapAnimation.getValue();
            if (b != null) {
                return b;
            }
        }
        String path = layerModel.getImageId();
        Bitmap bmp = lottieDrawable.t(path);
        return bmp;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParentTransformation) {
        super.getBounds(outBounds, parentMatrix, applyParentTransformation);
        final Bitmap bitmap = getBitmap();
        // With no bitmap, outBounds keeps whatever super.getBounds put there.
        if (bitmap == null) {
            return;
        }
        float scale = ScaleUtils.getDensityScale();
        // A 100×50 bitmap with a density scale of 2 gives 0,0 to 200,100, which boundsMatrix then
        // maps.
        outBounds.set(0, 0, bitmap.getWidth() * scale, bitmap.getHeight() * scale);
        boundsMatrix.mapRect(outBounds);
    }


    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);

        // These static animations are only stored. Their values are read on the next draw or
        // bounds call.
        if (property == com.airbnb.lottie.k.kk) {
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new StaticKeyframeAnimation<ColorFilter, ColorFilter>
                        ((LottieValueCallback<ColorFilter>) callback);
            }
        } else if (property == com.airbnb.lottie.k.nn) {
            if (callback == null) {
                bitmapAnimation = null;
            } else {
                bitmapAnimation = new StaticKeyframeAnimation<Bitmap, Bitmap>
                        ((LottieValueCallback<Bitmap>) callback);
            }
        }
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        final Bitmap bitmap = getBitmap();
        // Drawing a recycled bitmap throws on Android, so such a frame is skipped.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        final float density = ScaleUtils.getDensityScale();

        paint.setAlpha(parentAlpha);
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        // save and restore keep the concatenated matrix confined to this bitmap.
        canvas.save();
        canvas.concat(parentMatrix);

        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The density scale is applied in the destination rect. For example, width 101 at 1.5
        // gives 151.5, truncated to 151.
        dst.set(0, 0, (int) (bitmap.getWidth() * density), (int) (bitmap.getHeight() * density));

        canvas.drawBitmap(bitmap, src, dst, paint);
        canvas.restore();
    }
}
