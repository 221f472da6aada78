/*
 * Makes an ImageView measure as a square, taking the side from one of its two incoming measure
 * specs.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SquareCardView extends ImageView {
    public SquareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int side;
        // The width wins when its mode matches the constant with a positive size, or when the
        // height does not and the width is smaller; for example, width 500 and height 300, both in
        // another mode, give 300.
        if (widthMode == 1073741824 && widthSize > 0 || (heightMode != 1073741824 || heightSize <= 0) && widthSize < heightSize)
            side = widthSize;
        else
            side = heightSize;
        int squareSpec = View.MeasureSpec.makeMeasureSpec(side, 1073741824);
        // The normal measure runs first, and its result is then replaced with a side by side
        // square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(side, side);
    }
}
