/*
 * Builds a new card element with default settings, either an image element (type 1) or a text
 * element (type 0). createCard wraps the content view in a fresh RelativeLayout placed 50 pixels
 * from the top and left. Image content is sized so its longer side is 200 pixels. The sizes,
 * position and default styling are then stored on the returned CardElement for later editing and
 * preview.
 */
package app.jalradex.visitingcardcreator.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardElement;

public class CardBuilder {

	// type 1 builds an image element, type 0 a text element
	public CardElement createCard(Context ctx, int type, Bitmap bitmap) {
		CardElement card = new CardElement();

		// Text elements keep 500 for both sizes, and the height is set again below; image elements
		// replace them so the longer bitmap side maps to 200 pixels. The bitmap must be non-null
		// for type 1, since its sides are read here.
		int width = 500;
		int height = 200;

		int scale;

		if (type == 1) {
			// A 400x100 bitmap gives height 200*100/400 = 50 and width 200, and a 100x400 one
			// gives width 50 and height 200. Integer division truncates, so 300x200 gives height
			// 133. scale keeps the shorter side, or 200 for a square.
			if (bitmap.getWidth() > bitmap.getHeight()) {
				height = 200 * bitmap.getHeight() / bitmap.getWidth();
				scale = height;
				width = 200;
			} else if (bitmap.getHeight() > bitmap.getWidth()) {
				scale = width = 200 * bitmap.getWidth() / bitmap.getHeight();
			} else {
				width = 200;
				scale = 200;
			}
		} else {
			// Text content is wrap_content, so these 500 values only reach setMargin and
			// setSpacing, and scale stays 0.
			height = 500;
			scale = 0;
		}

		RelativeLayout rootLayout = new RelativeLayout(ctx);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		lp.leftMargin = 50;
		lp.topMargin = 50;
		lp.rightMargin = (int) ctx.getResources().getDimension(
				R.dimen.view_right_margin);
		lp.bottomMargin = (int) ctx.getResources().getDimension(
				R.dimen.view_bottom_margin);

		rootLayout.setLayoutParams(lp);

		ImageView iv = null;
		OutlinedTextView tv = null;
		if (type == 1) {
			iv = new ImageView(ctx);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageBitmap(bitmap);

			lp = new RelativeLayout.LayoutParams(width, height);

			lp.setMargins(
					(int) ctx.getResources().getDimension(R.dimen.image_margin),
					(int) ctx.getResources().getDimension(R.dimen.image_margin),
					(int) ctx.getResources().getDimension(R.dimen.image_margin),
					(int) ctx.getResources().getDimension(R.dimen.image_margin));

			iv.setLayoutParams(lp);

			rootLayout.addView(iv);

		} else if (type == 0) {
			tv = new OutlinedTextView(ctx);
			tv.setText(rootLayout.getResources().getString(
					R.string.str_default_text));
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(30);

			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(lp);

			((RelativeLayout) rootLayout).addView(tv);

		}

		card.setType(type);
		card.setLayout(rootLayout);
		// The computed width and height are stored through setMargin and setSpacing. Position
		// 50,50 matches the left and top margins given to the layout above.
		card.setMargin(width);
		card.setSpacing(height);

		card.setPositionX(50);
		card.setPositionY(50);

		card.setRotation(0);

		if (type == 1) {
			card.setImageView(iv);
			card.setBitmap(bitmap);
			card.setColorFilter(Color.WHITE);
			card.setScale(scale);

			// These are aspect ratios with the shorter side as 1, e.g. 4 and 1 for a 400x100
			// bitmap. CardPreviewView multiplies them by scale (50 here), which gives back 200x50,
			// the same size set on the ImageView above.
			float scaleX = 1, scaleY = 1;
			if (bitmap.getWidth() > bitmap.getHeight()) {
				scaleX = (float) ((float) bitmap.getWidth() / (float) bitmap
						.getHeight());
				scaleY = 1;
			} else if (bitmap.getHeight() > bitmap.getWidth()) {
				scaleY = (float) ((float) bitmap.getHeight() / (float) bitmap
						.getWidth());
				scaleX = 1;
			}

			card.setImageWidth(scaleX);
			card.setImageHeight(scaleY);

		} else if (type == 0) {
			card.setTextView(tv);
			card.setText(ctx.getResources().getString(R.string.str_default_text));

			card.setGravity(0);
			card.setTextSize(30);

			card.setTypeface(Typeface.DEFAULT);
			card.setTextColor(Color.parseColor("#000000"));
			card.setUnderlined(false);
			card.setEnabled(false);

			card.setStrokeColor(Color.RED);
			card.setStrokeWidth(2);

			card.setShadowWidth(25);
			card.setShadowColor(Color.BLACK);


		}

		return card;
	}

}
