package app.jalradex.visitingcardcreator.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop view: the picture covers the square (its shorter side fills it), centred at first; a
 * drag moves it to choose the part kept, and the crop is that part at the background's size.
 */
public class ImageViewOverlay extends View {

    private Bitmap image;
    private Bitmap background;
    /** Where the picture lies along its part outside the square: 0 its left/top edge, 1 its other. */
    private float panX = 0.5f, panY = 0.5f;
    private float lastX, lastY;

    public ImageViewOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmaps(Bitmap image, Bitmap background) {
        this.image = image;
        this.background = background;
        panX = panY = 0.5f;
        invalidate();
    }

    private void drawOn(Canvas canvas, int width, int height) {
        if (background != null) {
            canvas.drawBitmap(background, null, new android.graphics.Rect(0, 0, width, height), null);
        }
        if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
            float scale = scale(width, height);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postTranslate((width - image.getWidth() * scale) * panX, (height - image.getHeight() * scale) * panY);
            canvas.drawBitmap(image, matrix, null);
        }
    }

    private float scale(int width, int height) {
        return Math.max((float) width / image.getWidth(), (float) height / image.getHeight());
    }

    /** A pan fraction moved by a drag of delta pixels over the picture's overflow, kept in 0..1. */
    private static float pan(float pan, float delta, float overflow) {
        return overflow <= 0 ? pan : Math.max(0f, Math.min(1f, pan - delta / overflow));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float scale = scale(getWidth(), getHeight());
            panX = pan(panX, event.getX() - lastX, image.getWidth() * scale - getWidth());
            panY = pan(panY, event.getY() - lastY, image.getHeight() * scale - getHeight());
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOn(canvas, getWidth(), getHeight());
    }

    /** The part of the picture shown, at the background's size. */
    public Bitmap getBitmapFinal() {
        int width = background != null ? background.getWidth() : Math.max(1, getWidth());
        int height = background != null ? background.getHeight() : Math.max(1, getHeight());
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawOn(new Canvas(result), width, height);
        return result;
    }
}
