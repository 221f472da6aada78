/*
 * Stand-in for the pikolo colour picker (com.madrapps:pikolo), which is not served here: a hue
 * ring around a swatch of the picked colour. Touching the ring picks the hue at that angle, keeping
 * the colour's saturation and lightness, and reports it to the listener.
 */
package com.madrapps.pikolo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.madrapps.pikolo.listeners.OnColorSelectionListener;

/**
 * Only the hue can be changed by touch in this stub, while saturation and lightness change only
 * through setColor, unlike pikolo, whose picker has separate touch arcs for hue, saturation and
 * lightness.
 */
public class HSLColorPicker extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint swatchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsl = {0f, 1f, 0.5f};
    private OnColorSelectionListener listener;

    public HSLColorPicker(Context context) {
        this(context, null);
    }

    public HSLColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    public void setColorSelectionListener(OnColorSelectionListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        ColorUtils.colorToHSL(color, hsl);
        invalidate();
    }

    public int getColor() {
        return ColorUtils.HSLToColor(hsl);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float ring = radius / 5f;
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = ColorUtils.HSLToColor(new float[]{i * 60f, hsl[1], hsl[2]});
        }
        ringPaint.setStrokeWidth(ring);
        ringPaint.setShader(new SweepGradient(cx, cy, hues, null));
        canvas.drawCircle(cx, cy, radius - ring / 2f, ringPaint);
        swatchPaint.setColor(getColor());
        canvas.drawCircle(cx, cy, radius - ring * 1.5f, swatchPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        hsl[0] = (float) ((angle + 360) % 360);
        int color = getColor();
        invalidate();
        if (listener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                listener.onColorSelectionStart(color);
            }
            listener.onColorSelected(color);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onColorSelectionEnd(color);
            }
        }
        return true;
    }
}
