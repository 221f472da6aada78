/*
 * Renders a read-only preview of one side of a card by building an off-screen RelativeLayout and
 * drawing it into this view's canvas. buildLayout keeps the elements whose depth equals side, adds
 * the background image for that side, then adds one wrapper per element, holding either an
 * outlined text view or an image view. Positions, text sizes, stroke and shadow widths and margins
 * are multiplied by scale. onSizeChanged and onDraw measure and lay out that layout by hand
 * because it is never added to a parent here.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.jalradex.visitingcardcreator.AppDefaults;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.classes.CardSettings;
import app.jalradex.visitingcardcreator.emoji.OutlinedTextView;

import app.card.FontCatalog;
import java.util.ArrayList;

public class CardPreviewView extends View {
    public RelativeLayout contentLayout;
    public Context context;
    /**
     * Full element list for both sides; only the elements whose depth equals side reach
     * visibleItems.
     */
    public ArrayList<CardElement> items;
    public ArrayList<CardElement> visibleItems;
    public CardSettings background;
    /**
     * Multiplier from element units to preview pixels, applied to positions, text size, stroke,
     * shadow and margins, but not to rotation.
     */
    public float scale;
    /**
     * Side to render: 0 selects the front background, and any other value selects the back
     * background.
     */
    public int side = 0;

    public CardPreviewView(Context context, float scale, ArrayList<CardElement> items, CardSettings background, int depth) {
        super(context);
        this.context = context;
        this.scale = scale;
        this.items = items;
        this.background = background;
        this.side = depth;
        // This runs after all fields are set because buildLayout reads items, background, scale
        // and side.
        buildLayout();
    }

    public void buildLayout() {
        // visibleItems is recreated on each call, so calling buildLayout again does not keep
        // entries from an earlier build.
        this.visibleItems = new ArrayList<>();
        int i=0;
        for (i = 0; i < this.items.size(); i++) {
            if (this.side == this.items.get(i).getDepth())
                this.visibleItems.add(this.items.get(i));
        }
        this.contentLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams layoutLP = new RelativeLayout.LayoutParams(FontCatalog.defaultHeight, FontCatalog.defaultWidth);

        this.contentLayout.setLayoutParams(layoutLP);
        ImageView bgImgView = new ImageView(this.context);
        layoutLP = new RelativeLayout.LayoutParams(FontCatalog.defaultHeight, FontCatalog.defaultWidth);

        bgImgView.setLayoutParams(layoutLP);
        bgImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        Bitmap bgm = null;

        // When the front or back type is 2, the background is decoded from that side's image path.
        // Otherwise the shared bitmap held by AppDefaults is used. decodeFile returns null for a
        // file it cannot decode, and the image view then shows no background.
        if (this.side == 0) {
            if (background.getFrontType() != 2) {
                bgm = AppDefaults.getInstance().frontBitmap;
            } else
                bgm = BitmapFactory.decodeFile(background.getFrontImagePath());
        } else if (background.getBackType() != 2) {
            bgm = AppDefaults.getInstance().backBitmap;
        } else
            bgm = BitmapFactory.decodeFile(background.getBackImagePath());


        bgImgView.setImageBitmap(bgm);

        this.contentLayout.addView(bgImgView);
        RelativeLayout.LayoutParams ivLP = new RelativeLayout.LayoutParams(FontCatalog.defaultHeight, FontCatalog.defaultWidth);

        // Added after the background view, so every element is drawn above it.
        RelativeLayout itemParentRL = new RelativeLayout(this.context);
        itemParentRL.setLayoutParams(ivLP);
        this.contentLayout.addView(itemParentRL);
        for (i = 0; i < this.visibleItems.size(); i++) {
            RelativeLayout textViewLayout = new RelativeLayout(this.context);
            // -2 is WRAP_CONTENT, so each wrapper sizes to its child.
            RelativeLayout.LayoutParams textViewLP = new RelativeLayout.LayoutParams(-2, -2);

            textViewLP.rightMargin = Math.round(this.scale * getResources().getDimension(R.dimen.view_right_margin));
            textViewLP.bottomMargin = Math.round(this.scale * getResources().getDimension(R.dimen.view_bottom_margin));
            // Coordinates are rounded after scaling. For example, positionX 100 at scale 0.5
            // places the wrapper at x 50.
            textViewLayout.setX((float) Math.round(this.visibleItems.get(i).getPositionX() * this.scale));
            textViewLayout.setY((float) Math.round(this.visibleItems.get(i).getPositionY() * this.scale));
            textViewLayout.setRotation(this.visibleItems.get(i).getRotation());
            textViewLayout.setLayoutParams(textViewLP);
            if (this.visibleItems.get(i).getType() == 0) {
                OutlinedTextView iv = new OutlinedTextView(this.context);

                iv.setText(this.visibleItems.get(i).getText());
                iv.setTextColor(this.visibleItems.get(i).getTextColor());
                // With text size 40 and scale 0.5, the view gets size 20.
                iv.setTextSize(Math.round(this.visibleItems.get(i).getTextSize() * this.scale));
                iv.setGravity(this.visibleItems.get(i).getGravity());


                int fontIndex = this.visibleItems.get(i).getFontIndex();
                // Font index 0 is the default typeface and 1 its bold form. Higher indexes load
                // "fonts/" plus the matching entry of FontCatalog.allFontFiles from assets.
                Typeface typeface = fontIndex == 0 ? Typeface.DEFAULT : (fontIndex == 1 ? Typeface.DEFAULT_BOLD : Typeface.createFromAsset(this.context.getAssets(), "fonts/" + FontCatalog.allFontFiles[fontIndex]));
                iv.setTypeface(typeface);
                // Opacity is stored as 0 to 100 and is mapped to alpha 0.0 to 1.0, so 75 becomes
                // 0.75.
                iv.setAlpha(this.visibleItems.get(i).getOpacity() / 100.0f);

                // The underline bit is set or cleared explicitly, so the view's flags match
                // isUnderlined whichever way they started.
                iv.setPaintFlags(this.visibleItems.get(i).isUnderlined()
                        ? (iv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG)
                        : (iv.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG));
                if (this.visibleItems.get(i).isStroked()) {
                    // With stroke width 4 and scale 0.5, the outline is drawn 2 wide.
                    int strokeWidth = Math.round(this.visibleItems.get(i).getStrokeWidth() * this.scale);

                    iv.setStroke(true);
                    iv.setStrokeColor(this.visibleItems.get(i).getStrokeColor());
                    iv.setStrokeWidth(strokeWidth);
                    iv.invalidate();
                }
                if (this.visibleItems.get(i).isShadowed()) {
                    iv.setShadow(true);
                    iv.setShadowWidth(Math.round(this.visibleItems.get(i).getShadowWidth() * this.scale));
                    iv.setShadowX(Math.round(this.visibleItems.get(i).getShadowX() * this.scale));
                    iv.setShadowY(Math.round(this.visibleItems.get(i).getShadowY() * this.scale));
                    iv.setShadowColor(this.visibleItems.get(i).getShadowColor());
                    iv.invalidate();
                }

                // -1 is MATCH_PARENT, so the text fills the wrapper's width and alignment by
                // gravity works inside it.
                textViewLP = new RelativeLayout.LayoutParams(-1, -2);
                iv.setLayoutParams(textViewLP);
                textViewLayout.addView(iv);
            } else if (this.visibleItems.get(i).getType() == 1) {

                ImageView imgView = new ImageView(this.context);

                imgView.setImageBitmap(this.visibleItems.get(i).getBitmap());
                imgView.setAlpha(this.visibleItems.get(i).getOpacity() / 100.0f);
                // A color filter of -1 means no tint is applied.
                if (this.visibleItems.get(i).getColorFilter() != -1)
                    imgView.setColorFilter(this.visibleItems.get(i).getColorFilter());
                // Size is the image size times both the preview scale and the element's own scale.
                // For example, 200 × (0.5 × 1.5) gives 150.
                layoutLP = new RelativeLayout.LayoutParams(
                        Math.round(this.visibleItems.get(i).getImageWidth() * (this.scale * this.visibleItems.get(i).getScale())),
                        Math.round(this.visibleItems.get(i).getImageHeight() * (this.scale * this.visibleItems.get(i).getScale())));
                layoutLP.setMargins(Math.round(this.context.getResources().getDimension(R.dimen.image_margin) * this.scale), Math.round(this.context.getResources().getDimension(R.dimen.image_margin) * this.scale), Math.round(this.context.getResources().getDimension(R.dimen.image_margin) * this.scale), Math.round(this.context.getResources().getDimension(R.dimen.image_margin) * this.scale));

                imgView.setLayoutParams(layoutLP);
                textViewLayout.addView(imgView);
            }
            // The wrapper is added even when the type is neither 0 nor 1, and it then stays empty.
            itemParentRL.addView(textViewLayout);
        }
    }


    /**
     * Because contentLayout has no parent, it is measured and laid out to the canvas size on each
     * draw before being drawn into the canvas.
     */
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        this.contentLayout.measure(c.getWidth(), c.getHeight());
        this.contentLayout.layout(0, 0, c.getWidth(), c.getHeight());
        this.contentLayout.draw(c);
    }

    /**
     * Measures and lays out contentLayout to the new size so that it is ready before the next
     * draw.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.contentLayout.measure(w, h);
        this.contentLayout.layout(0, 0, w, h);
    }
}
