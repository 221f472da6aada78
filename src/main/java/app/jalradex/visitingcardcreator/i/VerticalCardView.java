/*
 * An ImageView whose height follows its measured width, giving a tall card shape.
 */
package app.jalradex.visitingcardcreator.i;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VerticalCardView extends ImageView {

    public VerticalCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();

        // Height follows a roughly 16:9 ratio of the width.
        setMeasuredDimension(width, (int) (width * 1.777));
    }
}
