/*
 * Makes a duplicate of a card element, offset 20 pixels right and down from the source.
 * copyElement builds a new wrapper layout with the same rotation and, for text elements, a freshly
 * styled OutlinedTextView. It then copies the element's settings onto a new CardElement at the new
 * position. For image elements it creates a bare ImageView, carries over the bitmap and resets the
 * colour filter to white.
 */
package app.jalradex.visitingcardcreator.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardElement;

import app.card.FontCatalog;
public class ElementCopier {

	public CardElement copyElement(Context ctx, CardElement elem) {
		CardElement card = new CardElement();

		RelativeLayout rootLayout = new RelativeLayout(ctx);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The offset is applied both to these layout margins and to the stored position below, so
		// the two agree; a source at 50,50 lands at 70,70. The float position is truncated to int
		// for the margin.
		lp.leftMargin = (int) elem.getPositionX() + 20;
		lp.topMargin = (int) elem.getPositionY() + 20;
		lp.rightMargin = (int) ctx.getResources().getDimension(
				R.dimen.view_right_margin);
		lp.bottomMargin = (int) ctx.getResources().getDimension(
				R.dimen.view_bottom_margin);

		rootLayout.setLayoutParams(lp);
		rootLayout.setRotation(elem.getRotation());

		ImageView iv = null;
		OutlinedTextView tv = null;

		// type 1 is an image element, type 0 a text element
		if (elem.getType() == 1) {
			iv = new ImageView(ctx);

		} else if (elem.getType() == 0) {
			tv = new OutlinedTextView(ctx);

			tv.setText(elem.getText());
			tv.setTextColor(elem.getTextColor());
			// Text size and stroke width are passed as stored, with no preview scale.
			tv.setTextSize(elem.getTextSize());
			tv.setGravity(elem.getGravity());
			int fontIndex = elem.getFontIndex();
			Typeface tf = Typeface.DEFAULT;
			// This uses the same font mapping as the preview: 0 is regular, 1 is bold, and other
			// indices load from fonts/ by index into FontCatalog.allFontFiles.
			if (fontIndex == 0) {
				tf = Typeface.DEFAULT;
			} else if (fontIndex == 1) {
				tf = Typeface.DEFAULT_BOLD;
			} else {
				tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/"
						+ FontCatalog.allFontFiles[fontIndex]);
			}

			tv.setTypeface(tf);
			tv.setAlpha(elem.getOpacity() / 100f);

			if (elem.isUnderlined()) {
				tv.setPaintFlags(tv.getPaintFlags()
						| Paint.UNDERLINE_TEXT_FLAG);
			} else {
				tv.setPaintFlags(tv.getPaintFlags()
						& (~Paint.UNDERLINE_TEXT_FLAG));
			}

			if (elem.isStroked()) {
				tv.setStroke(true);
				tv.setStrokeColor(elem.getStrokeColor());
				tv.setStrokeWidth(elem.getStrokeWidth());
				tv.invalidate();
			}

			if (elem.isShadowed()) {
				tv.setShadow(true);
				// Shadow values are cast to int, dropping any fraction, e.g. 2.7 becomes 2.
				tv.setShadowWidth((int) elem.getShadowWidth());
				tv.setShadowColor(elem.getShadowColor());
				tv.setShadowX((int) elem.getShadowX());
				tv.setShadowY((int) elem.getShadowY());
				tv.invalidate();
			}

			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(lp);

			((RelativeLayout) rootLayout).addView(tv);

		}

		card.setType(elem.getType());
		card.setLayout(rootLayout);
		// Margin and spacing are fixed at 500, not copied from the source.
		card.setMargin(500);
		card.setSpacing(500);

		card.setPositionX(elem.getPositionX() + 20f);
		card.setPositionY(elem.getPositionY() + 20f);

		card.setRotation(elem.getRotation());

		if (elem.getType() == 1) {
			card.setImageView(iv);
			card.setBitmap(elem.getBitmap());

			// The colour filter is reset to white, which the preview treats as no tint, so a
			// tinted image draws untinted in the copy.
			card.setColorFilter(Color.WHITE);

		} else if (elem.getType() == 0) {
			card.setTextView(tv);
			card.setText(elem.getText());

			card.setGravity(elem.getGravity());
			card.setTextSize(elem.getTextSize());
			card.setFontIndex(elem.getFontIndex());
			card.setTextColor(elem.getTextColor());
			card.setUnderlined(elem.isUnderlined());
			// Enabled state, opacity, stroke and shadow settings are copied only for text
			// elements.
			card.setEnabled(elem.isEnabled());

			card.setOpacity(elem.getOpacity());

			card.setStroked(elem.isStroked());
			card.setStrokeWidth(elem.getStrokeWidth());
			card.setStrokeColor(elem.getStrokeColor());

			card.setShadowed(elem.isShadowed());
			card.setShadowColor(elem.getShadowColor());
			card.setShadowWidth(elem.getShadowWidth());
			card.setShadowX(elem.getShadowX());
			card.setShadowY(elem.getShadowY());

		}

		return card;
	}

}
