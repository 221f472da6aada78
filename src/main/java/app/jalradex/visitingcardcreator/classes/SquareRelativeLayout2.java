/*
 * RelativeLayout that forces itself to be square, using its measured height as the side length.
 */
package app.jalradex.visitingcardcreator.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout2 extends RelativeLayout {

    public SquareRelativeLayout2(final Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Measures normally first, then overrides only its own width; children keep the sizes
        // measured against the original width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int measuredHeight = getMeasuredHeight();
        setMeasuredDimension(measuredHeight, measuredHeight);

    }

    public SquareRelativeLayout2(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
