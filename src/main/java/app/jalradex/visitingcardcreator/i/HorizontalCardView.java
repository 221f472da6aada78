/*
 * Keeps an ImageView at a fixed landscape ratio: it measures normally, keeps the measured width
 * and derives the height from it.
 */
package app.jalradex.visitingcardcreator.i;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HorizontalCardView extends ImageView {
    public HorizontalCardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        // The height is 0.564 of the width, truncated by the cast, so a 1000 px width gives a 564
        // px height.
        setMeasuredDimension(width, (int)(width * 0.564D));
    }
}
