/*
 * Lists one sample row per font file in FontCatalog.regularFontFiles, each drawn in its own
 * typeface. The row index is reported to a subclass through onFontSelected. The constructor
 * inflates the list layout, fills it with addFontItems and then adds it as this view's child.
 */
package app.jalradex.visitingcardcreator.emoji;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;

import app.card.FontCatalog;
public abstract class FontListView extends RelativeLayout {

    Context context;

    LinearLayout fontList;

    public FontListView(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);

        this.context = context;
        View rootView = ( (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_font_list, null);

        fontList = (LinearLayout) rootView.findViewById(R.id.ll_font_list);

        addFontItems();

        addView(rootView);
    }

    /**
     * fontNumer is the tapped row's index, matching the position in FontCatalog.regularFontFiles.
     */
    public abstract void onFontSelected(int fontNumer);

    /**
     * Builds one row per FontCatalog.regularFontFiles entry. The row's tag holds its index, which
     * FontClickListener parses back and passes to onFontSelected.
     */
    public void addFontItems() {

        int n = FontCatalog.regularFontFiles.length;

        for (int i = 0; i < n; i++) {
            View fontItem = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_font_list, null);

            TextView textView = (TextView) fontItem.findViewById(R.id.tv_font);

            fontItem.setTag(i);
            // Index 0 uses the system default typeface instead of loading a file. Every other
            // entry is read from the assets fonts folder, and createFromAsset throws if that file
            // is missing. Each call builds a new Typeface per row.
            textView.setTypeface(i == 0 ? Typeface.DEFAULT : Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[i]));
            fontItem.setOnClickListener(new FontClickListener());

            fontList.addView(fontItem);
        }
    }

    class FontClickListener implements OnClickListener{
        public void onClick(View view) { onFontSelected(Integer.parseInt(view.getTag().toString())); }
    }
}
