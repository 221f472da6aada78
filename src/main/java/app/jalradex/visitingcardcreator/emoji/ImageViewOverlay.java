package app.jalradex.visitingcardcreator.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

/**
 * The crop view: the picture fitted and centred on a square background; the crop is the
 * background's square with the picture drawn on it.
 */
public class ImageViewOverlay extends View {

    private Bitmap image;
    private Bitmap background;

    public ImageViewOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmaps(Bitmap image, Bitmap background) {
        this.image = image;
        this.background = background;
        invalidate();
    }

    private void drawOn(Canvas canvas, int width, int height) {
        if (background != null) {
            canvas.drawBitmap(background, null, new android.graphics.Rect(0, 0, width, height), null);
        }
        if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
            float scale = Math.min((float) width / image.getWidth(), (float) height / image.getHeight());
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postTranslate((width - image.getWidth() * scale) / 2f, (height - image.getHeight() * scale) / 2f);
            canvas.drawBitmap(image, matrix, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOn(canvas, getWidth(), getHeight());
    }

    /** The cropped picture, at the background's size. */
    public Bitmap getBitmapFinal() {
        int width = background != null ? background.getWidth() : Math.max(1, getWidth());
        int height = background != null ? background.getHeight() : Math.max(1, getHeight());
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawOn(new Canvas(result), width, height);
        return result;
    }
}
