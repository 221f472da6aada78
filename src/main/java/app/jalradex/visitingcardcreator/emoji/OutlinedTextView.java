/*
 * Text view that can draw a coloured outline and a drop shadow around its text. onDraw paints the
 * text in up to three passes over the same canvas. First comes a normal fill. When shadow is on, a
 * second fill with a shadow layer follows, and when stroke is on, an outline in the stroke colour
 * is drawn last, after which the text colour is restored. Stroke and shadow settings are plain
 * fields set through setters, and the callers shown invalidate the view afterwards to redraw.
 */
package app.jalradex.visitingcardcreator.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.jalradex.visitingcardcreator.R;

public class OutlinedTextView extends AppCompatTextView {

	Paint paint = null;
	private int strokeColor;
	private boolean strokeEnabled = false;
	private float strokeWidth;

	private float shadowWidth;
	private float shadowX;
	private float shadowY;
	private int shadowColor;

	private boolean shadowEnabled = false;

	public OutlinedTextView(Context context) {
		this(context, null, 0);
		// Chains with null attributes, so the stroke colour starts as the text colour and the
		// width as 0.
		paint = getPaint();
	}

	public OutlinedTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	@SuppressLint("ResourceType")
	public OutlinedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		paint = getPaint();

		// Index 0 of the styleable holds the stroke colour and index 1 the width in dp. Without
		// attributes, the same defaults are used.
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.OutlinedTextView);
			strokeColor = a.getColor(0, getCurrentTextColor());
			strokeWidth = a.getFloat(1, 0);

			a.recycle();
		} else {
			strokeColor = getCurrentTextColor();
			strokeWidth = 0;
		}
		// make sure stoke width is converted to pixels
		strokeWidth = dpToPx(context, strokeWidth);
	}

	/**
	 * Rounds half up for non-negative values: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 pixels.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The fill style is set first because the stroke pass below leaves the shared paint in
		// stroke mode.
		paint.setStyle(Paint.Style.FILL);
		super.onDraw(canvas);
		int textColor = getCurrentTextColor();
		if (shadowEnabled) {
			// The shadow pass draws the text again with the shadow layer, whose radius is
			// shadowWidth. The layer is cleared afterwards so later passes and the next frame draw
			// without it.
			paint.setShadowLayer(shadowWidth, shadowX, shadowY, shadowColor);
			paint.setShader(null);
			super.onDraw(canvas);
			paint.clearShadowLayer();
		}
		if (strokeEnabled) {
			paint.clearShadowLayer();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			// The paint colour comes from the text colour, so the view's colour is swapped to the
			// stroke colour for this pass and restored from textColor afterwards.
			setTextColor(strokeColor);
			super.onDraw(canvas);
		}
		setTextColor(textColor);

	}

	/**
	 * @param shadowEnabled
	 *            the shadowEnabled to set
	 */
	public void setShadow(boolean shadowEnabled) {
		this.shadowEnabled = shadowEnabled;
	}

	/**
	 * @param shadowColor
	 *            the shadowColor to set
	 */
	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
	}

	/**
	 * @param shadowWidth
	 *            the shadowWidth to set
	 */
	public void setShadowWidth(int shadowWidth) {
		this.shadowWidth = shadowWidth;
	}

	/**
	 * @param shadowX
	 *            the shadowX to set
	 */
	public void setShadowX(int shadowX) {
		this.shadowX = shadowX;
	}

	/**
	 * @param shadowY
	 *            the shadowY to set
	 */
	public void setShadowY(int shadowY) {
		this.shadowY = shadowY;
	}

	/**
	 * @param strokeEnabled
	 *            the strokeEnabled to set
	 */
	public void setStroke(boolean strokeEnabled) {
		this.strokeEnabled = strokeEnabled;
	}

	/**
	 * @param strokeColor
	 *            the strokeColor to set
	 */
	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}

	/**
	 * @param strokeWidth
	 *            the strokeWidth to set
	 */
	public void setStrokeWidth(int strokeWidth) {
		// Unlike the attribute value, this width is stored as given, in pixels, with no dp
		// conversion.
		this.strokeWidth = strokeWidth;
	}

}
