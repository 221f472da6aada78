/*
 * Builds a picker panel with one tappable swatch per entry of FontCatalog.colorPalette and one
 * sample row per entry of FontCatalog.allFontFiles, and reports taps through three abstract
 * callbacks that a subclass implements. Each row stores its array index as its view tag, and the
 * click listeners read that tag back to find the chosen entry, so row order must match array
 * order. The constructor fills both lists before attaching the inflated layout to itself.
 */
package app.jalradex.visitingcardcreator.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.card.FontCatalog;

public abstract  class FontColorPanel extends RelativeLayout {

    Context context;
    LinearLayout fontListLayout;
    LinearLayout colorListLayout;
    RelativeLayout textColorButton;

    /**
     * Receives the tapped row's index into FontCatalog.allFontFiles, not a Typeface.
     */
    public abstract void onFontSelected(int i);

    /**
     * Receives an ARGB color int parsed from the palette entry, not the entry's index.
     */
    public abstract void onTextColorSelected(int i);

    public abstract void openTextColorPicker();

    public FontColorPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with a null parent, so the XML root's layout params are not applied; the view
        // is attached only at the end through addView.
        View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.custom_text_layout2, null);
        this.context = context;
        this.fontListLayout = (LinearLayout) view.findViewById(R.id.ll_font_list);
        this.colorListLayout = (LinearLayout) view.findViewById(R.id.ll_color_list);
        this.textColorButton = (RelativeLayout) view.findViewById(R.id.rl_select_text_color);
        this.textColorButton.setOnClickListener(new TextColorClick());
        populateColorList();
        populateFontList();
        addView(view);
    }

    public void populateColorList() {
        for (int i = 0; i < FontCatalog.colorPalette.length; i++) {
            View view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.item_color_list, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_color);
            // ColorClick reads this tag back; for example, the third swatch gets tag 2 and so
            // reports palette entry 2.
            view.setTag(Integer.valueOf(i));
            ShapeDrawable shapeDrawable = new ShapeDrawable();
            shapeDrawable.setIntrinsicHeight(40);
            shapeDrawable.setIntrinsicWidth(40);
            // Color.parseColor throws IllegalArgumentException on an entry it cannot parse, which
            // aborts construction of the whole panel.
            shapeDrawable.getPaint().setColor(Color.parseColor(FontCatalog.colorPalette[i]));
            imageView.setImageDrawable(shapeDrawable);
            view.setOnClickListener(new ColorClick());
            this.colorListLayout.addView(view);
        }
    }

    public void populateFontList() {
        for (int i = 0; i < FontCatalog.allFontFiles.length; i++) {
            View view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.item_font_list, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_font);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so every sample row is 16dp.
            textView.setTextSize(1, 16.0f);
            textView.setTextColor(Color.parseColor("#efefef"));
            view.setTag(Integer.valueOf(i));
            // Entries 0 and 1 use built-in typefaces, so their file names are not loaded here;
            // each later entry is read from the "fonts/" asset folder.
            if (i == 0) {
                textView.setTypeface(Typeface.DEFAULT);
            } else if (i == 1) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/" + FontCatalog.allFontFiles[i]));
            }
            view.setOnClickListener(new FontClick());
            this.fontListLayout.addView(view);
        }
    }

    class FontClick implements OnClickListener {
        FontClick() {
        }

        public void onClick(View view) {
            FontColorPanel.this.onFontSelected(Integer.parseInt(view.getTag().toString()));
        }
    }

    class ColorClick implements OnClickListener {
        ColorClick() {
        }

        public void onClick(View view) {
            // Turns the tag back into a palette index and parses that entry again, so the callback
            // gets the same color the swatch shows.
            FontColorPanel.this.onTextColorSelected(Color.parseColor(FontCatalog.colorPalette[Integer.parseInt(view.getTag().toString())]));
        }
    }

    class TextColorClick implements OnClickListener {
        TextColorClick() {
        }

        public void onClick(View view) {
            FontColorPanel.this.openTextColorPicker();
        }
    }
}
