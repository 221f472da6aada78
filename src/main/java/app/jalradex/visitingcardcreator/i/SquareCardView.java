/*
 * An ImageView that always measures as a square, with a side taken from the width or height spec.
 */
package app.jalradex.visitingcardcreator.i;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareCardView extends ImageView {


    public SquareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int finalWidth, finalHeight;

        // Exact width wins, then exact height, otherwise the smaller side.
        if ((widthMode == MeasureSpec.EXACTLY && width > 0)
                || (!(heightMode == MeasureSpec.EXACTLY && height > 0)
                && width < height)) {
            finalWidth = width;

        } else {
            finalWidth = height;
        }

        finalHeight = finalWidth;

        // The super call lets ImageView run its own measuring first, and setMeasuredDimension then
        // overrides the result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(
                finalWidth,
                finalHeight);
    }
}
