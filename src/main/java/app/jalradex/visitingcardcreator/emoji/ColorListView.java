/*
 * Shows a row of color swatches plus a default button and a custom button, and reports each choice
 * to a subclass through three abstract callbacks. The constructor picks one of two layouts by
 * mode, wires the two buttons, then builds one swatch per entry of FontCatalog.colorPalette before
 * adding the inflated root as its child.
 */
package app.jalradex.visitingcardcreator.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.jalradex.visitingcardcreator.R;

import app.card.FontCatalog;
@SuppressLint("WrongConstant")
public abstract class ColorListView extends RelativeLayout {

    Context context;

    RelativeLayout defaultColorButton;
    RelativeLayout customColorButton;

    LinearLayout colorList;

    View rootView = null;

    int mode = 0;   // 0 for the standard color list, 1 and 2 for the vertical card color list

    public ColorListView(Context context, AttributeSet attributeSet, int mode) {

        super(context, attributeSet);

        this.context = context;
        this.mode = mode;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Modes 1 and 2 share the vertical layout. Any other mode leaves rootView null, so the
        // lookups below require mode to be 0, 1 or 2.
        if(mode == 0) {
            rootView = inflater.inflate(R.layout.layout_color_list, null);
        } else if(mode == 1 || mode == 2) {
            rootView = inflater.inflate(R.layout.layout_vertical_card_color_list, null);
        }

        // The same three lookups run for either layout, so both layouts must define these ids.
        colorList = (LinearLayout) rootView.findViewById(R.id.ll_color_list);
        customColorButton = (RelativeLayout) rootView.findViewById(R.id.rl_custom_color);
        defaultColorButton = (RelativeLayout) rootView.findViewById(R.id.rl_default_color);

        defaultColorButton.setOnClickListener(new DefaultColorClickListener());
        customColorButton.setOnClickListener(new CustomColorClickListener());

        addColorItems();

        addView(rootView);
    }

    /**
     * colorNumber is the swatch's index in FontCatalog.colorPalette.
     */
    public abstract void onColorSelected(int colorNumber);
    public abstract void onDefaultColorClick();
    public abstract void onCustomColorClick();

    /**
     * Adds one swatch per FontCatalog.colorPalette entry, tagged with its index. ColorClickListener
     * parses the tag back into the index passed to onColorSelected.
     */
    public void addColorItems() {

        int n = FontCatalog.colorPalette.length;

        for (int i = 0; i < n; i++) {

            // Inflated with no parent, and then appended to colorList in palette order.
            View colorItem = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_color_list, null);

            ImageView imageView = (ImageView) colorItem.findViewById(R.id.iv_color);

            colorItem.setTag(i);

            // With no shape set, the drawable fills its bounds as a plain rectangle; the intrinsic
            // 40 by 40 is in pixels.
            ShapeDrawable shapeDrawable = new ShapeDrawable();
            shapeDrawable.setIntrinsicHeight(40);
            shapeDrawable.setIntrinsicWidth(40);
            // parseColor throws IllegalArgumentException for an entry it cannot parse, which would
            // abort the constructor partway through the list.
            shapeDrawable.getPaint().setColor(Color.parseColor(FontCatalog.colorPalette[i]));
            imageView.setImageDrawable(shapeDrawable);

            colorItem.setOnClickListener(new ColorClickListener());

            colorList.addView(colorItem);
        }
    }

    class ColorClickListener implements OnClickListener{
        public void onClick(View view) { onColorSelected(Integer.parseInt(view.getTag().toString())); }
    }

    class CustomColorClickListener implements OnClickListener{
        public void onClick(View view) { onCustomColorClick(); }
    }

    class DefaultColorClickListener implements OnClickListener{
        public void onClick(View view) { onDefaultColorClick(); }
    }
}
