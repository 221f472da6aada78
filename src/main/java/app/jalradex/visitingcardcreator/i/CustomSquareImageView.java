/*
 * Makes an ImageView measure as a square. It picks one side length from the incoming width and
 * height specs, lets ImageView measure normally, and then reports that one value for both
 * dimensions.
 */
package app.jalradex.visitingcardcreator.i;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomSquareImageView extends ImageView {
    public CustomSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Side of the square: an exact width wins, then an exact height, else the smaller size
        int width;

        if (widthMode == MeasureSpec.EXACTLY && widthSize > 0) {
            width = widthSize;
        } else if (heightMode == MeasureSpec.EXACTLY && heightSize > 0) {
            width = heightSize;
        } else {
            // Neither size is exact here. For example, with AT_MOST 400 wide and AT_MOST 600 high,
            // 400 < 600, so the side is 400. When the sizes are equal, the height is taken.
            if (widthSize >= heightSize) {
                width = heightSize;
            } else {
                width = widthSize;
            }
        }

        int newMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        // ImageView's own measurement runs first, and the next line then replaces its result with
        // the square one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(newMeasureSpec, newMeasureSpec);
    }
}
