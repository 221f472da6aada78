/*
 * Renders a static preview of one side of a card by building an off-screen view tree and drawing
 * it onto this view's canvas. buildLayout keeps only the elements whose depth equals the side
 * number. It layers a background image under an overlay layout and adds one positioned, rotated
 * wrapper per element, with its text or image scaled by the preview factor. The tree is never
 * attached to a window, so onSizeChanged and onDraw measure and lay it out by hand to this view's
 * size before drawing. The constructor runs buildLayout, so root exists before either callback.
 */
package app.jalradex.visitingcardcreator.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.jalradex.visitingcardcreator.AppDefaults;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.classes.CardSettings;

import app.card.FontCatalog;
import java.util.ArrayList;

public class CardPreviewView extends View {
	Context context;
	RelativeLayout root;
	/**
	 * Multiplies every stored position, size, margin, stroke and shadow value, so elements saved
	 * at editor size draw proportionally smaller or larger.
	 */
	float scale;
	ArrayList<CardElement> allItems, sideItems;
	/**
	 * Compared with each element's depth to pick the elements of this preview; 0 also selects the
	 * front background.
	 */
	int side = 0;
	CardSettings settings;

	public CardPreviewView(Context context, float cardScale, ArrayList<CardElement> items,
			CardSettings docInfo, int sideNo) {
		super(context);

		this.context = context;
		scale = cardScale;
		allItems = items;
		settings = docInfo;
		side = sideNo;

		buildLayout();
	}

	/**
	 * Rebuilds sideItems and root from scratch on each call, so calling it again after the element
	 * list or settings change replaces the whole preview tree.
	 */
	public void buildLayout() {
		sideItems = new ArrayList<CardElement>();
		for (int i = 0; i < allItems.size(); i++) {
			if (side == allItems.get(i).getDepth()) {
				sideItems.add(allItems.get(i));
			}
		}

		root = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				FontCatalog.defaultHeight, FontCatalog.defaultWidth);

		root.setLayoutParams(lp);

		ImageView bgView = new ImageView(context);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				FontCatalog.defaultHeight, FontCatalog.defaultWidth);
		bgView.setLayoutParams(lp2);

		bgView.setScaleType(ImageView.ScaleType.FIT_XY);

		Bitmap bitmap = null;

		// side 0 is the front of the card, any other side the back
		if (side == 0) {
			// Background type 2 means a user image decoded from the stored path, and decodeFile
			// returns null if the file cannot be decoded, which leaves the background empty. Any
			// other type uses the shared bitmap held by AppDefaults.
			if (settings.getFrontType() != 2) {
				bitmap = AppDefaults.getInstance().frontBitmap;
			} else {
				String path = settings.getFrontImagePath();
				bitmap = BitmapFactory.decodeFile(path);

			}
		} else {
			if (settings.getBackType() != 2) {
				bitmap = AppDefaults.getInstance().backBitmap;
			} else {
				String path = settings.getBackImagePath();
				bitmap = BitmapFactory.decodeFile(path);

			}
		}

		bgView.setImageBitmap(bitmap);

		root.addView(bgView);

		// Elements go into their own full-size overlay above the background, in list order, so
		// later elements draw on top of earlier ones.
		RelativeLayout rootLayout = new RelativeLayout(context);
		rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				FontCatalog.defaultHeight, FontCatalog.defaultWidth));
		root.addView(rootLayout);

		for (int i = 0; i < sideItems.size(); i++) {
			View view = null;
			RelativeLayout childLayout = new RelativeLayout(context);
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// These are scaled copies of the same dimension resources CardBuilder uses for an
			// element's right and bottom margins.
			lp3.rightMargin = Math.round(getResources().getDimension(
					R.dimen.view_right_margin)
					* scale);
			lp3.bottomMargin = Math.round(getResources().getDimension(
					R.dimen.view_bottom_margin)
					* scale);

			// Each position is rounded after scaling, e.g. x 50 at scale 0.5 becomes 25. Rotation
			// is applied unscaled, in degrees.
			childLayout.setX(Math.round(sideItems.get(i).getPositionX() * scale));
			childLayout.setY(Math.round(sideItems.get(i).getPositionY() * scale));
			childLayout.setRotation(sideItems.get(i).getRotation());
			childLayout.setLayoutParams(lp3);

			// type 0 is a text element, type 1 an image element
			if (sideItems.get(i).getType() == 0) {
				OutlinedTextView tv = new OutlinedTextView(context);
				view = tv;

				tv.setText(sideItems.get(i).getText());
				tv.setTextColor(sideItems.get(i).getTextColor());

				// Text size is rounded after scaling, so size 30 at scale 0.45 becomes 14, because
				// 13.5 rounds up.
				tv.setTextSize(Math.round(sideItems.get(i).getTextSize() * scale));
				tv.setGravity(sideItems.get(i).getGravity());
				int fontIndex = sideItems.get(i).getFontIndex();
				Typeface tf = Typeface.DEFAULT;
				// Indices 0 and 1 map to the built-in regular and bold faces. Any other index
				// loads an asset font named in FontCatalog.allFontFiles, so it must fall inside
				// that array.
				if (fontIndex == 0) {
					tf = Typeface.DEFAULT;
				} else if (fontIndex == 1) {
					tf = Typeface.DEFAULT_BOLD;
				} else {
					tf = Typeface.createFromAsset(context.getAssets(),
							"fonts/" + FontCatalog.allFontFiles[fontIndex]);
				}
				tv.setTypeface(tf);
				// Opacity is stored as 0 to 100, e.g. 50 becomes alpha 0.5.
				tv.setAlpha(sideItems.get(i).getOpacity() / 100f);

				// The underline flag is cleared as well as set, so a false value always removes
				// it.
				if (sideItems.get(i).isUnderlined()) {
					tv.setPaintFlags(tv.getPaintFlags()
							| Paint.UNDERLINE_TEXT_FLAG);
				} else {
					tv.setPaintFlags(tv.getPaintFlags()
							& (~Paint.UNDERLINE_TEXT_FLAG));
				}

				// Stroke and shadow are applied only when their flags are on. Their widths and
				// offsets are scaled and rounded like the text size.
				if (sideItems.get(i).isStroked()) {
					int strokeWidth = Math.round(sideItems.get(i).getStrokeWidth() * scale);
					tv.setStroke(true);
					tv.setStrokeColor(sideItems.get(i).getStrokeColor());
					tv.setStrokeWidth(strokeWidth);
					tv.invalidate();
				}

				if (sideItems.get(i).isShadowed()) {
					tv.setShadow(true);
					tv.setShadowWidth(Math.round(sideItems.get(i).getShadowWidth() * scale));
					tv.setShadowX(Math.round(sideItems.get(i).getShadowX() * scale));
					tv.setShadowY(Math.round(sideItems.get(i).getShadowY() * scale));
					tv.setShadowColor(sideItems.get(i).getShadowColor());
					tv.invalidate();
				}

				RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				tv.setLayoutParams(lp4);

				childLayout.addView(view);

			} else if (sideItems.get(i).getType() == 1) {
				ImageView iv = new ImageView(context);
				view = iv;

				iv.setImageBitmap(sideItems.get(i).getBitmap());
				iv.setAlpha(sideItems.get(i).getOpacity() / 100f);

				// White counts as no tint, so a colour filter is applied only for any other
				// colour.
				if (sideItems.get(i).getColorFilter() != Color.WHITE) {
					iv.setColorFilter(sideItems.get(i).getColorFilter());
				}

				// Image size is the stored aspect ratio times the element scale times the preview
				// scale. A 400x100 bitmap built by CardBuilder has ratio 4 by 1 and scale 50, so
				// at preview scale 0.5 it becomes 100 by 25 pixels.
				RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
						Math.round(sideItems.get(i).getImageWidth()
								* (scale * sideItems.get(i).getScale())),
						Math.round(sideItems.get(i).getImageHeight()
								* (scale * sideItems.get(i).getScale())));
				lp4.setMargins(
						Math.round(context.getResources().getDimension(R.dimen.image_margin) * scale),
						Math.round(context.getResources().getDimension(R.dimen.image_margin) * scale),
						Math.round(context.getResources().getDimension(R.dimen.image_margin) * scale),
						Math.round(context.getResources().getDimension(R.dimen.image_margin) * scale));

				iv.setLayoutParams(lp4);

				childLayout.addView(view);

			}

			rootLayout.addView(childLayout);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Measure and layout run on every draw because root has no parent to do them; the canvas
		// size defines the drawing area.
		root.measure(canvas.getWidth(), canvas.getHeight());
		root.layout(0, 0, canvas.getWidth(), canvas.getHeight());
		root.draw(canvas);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Lays root out again for the new size, so its bounds follow this view before the next
		// draw.
		root.measure(w, h);
		root.layout(0, 0, w, h);
	}

}
