package app.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.SquareRelativeLayout2;

/**
 * The square built-in template of slot 9, in the plain form of its siblings (PlainTemplate).
 */
@SuppressLint("ViewConstructor")
public class SquareTemplate9 extends SquareRelativeLayout2 {

    PlainTemplate template;

    public SquareTemplate9(Context context, AttributeSet attrs, CardData card) {
        super(context, attrs);
        template = new PlainTemplate(this, card, Color.parseColor("#2b6e6e"));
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
