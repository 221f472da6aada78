package app.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.jalradex.visitingcardcreator.classes.CardData;

/**
 * The vertical built-in template of slot 8, in the plain form of its siblings (PlainTemplate).
 */
@SuppressLint("ViewConstructor")
public class VerticalTemplate8 extends RelativeLayout {

    PlainTemplate template;

    public VerticalTemplate8(Context context, AttributeSet attrs, CardData card) {
        super(context, attrs);
        template = new PlainTemplate(this, card, Color.parseColor("#c0572b"));
    }

    /** White falls back to the default accent, as in the siblings. */
    public void applyColor(int color) {
        template.applyColor(color);
    }

    public void applyFont(int index) {
        template.applyFont(index);
    }

    /** 0 shows the front, any other value the back. */
    public void showSide(int side) {
        template.showSide(side);
    }
}
