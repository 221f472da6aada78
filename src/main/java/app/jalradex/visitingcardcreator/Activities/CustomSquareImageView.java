/*
 * Makes an ImageView measure as a square: the normal ImageView measurement runs, then both
 * measured dimensions are replaced by one side picked from the incoming width and height specs.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomSquareImageView extends ImageView {

    public CustomSquareImageView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Square side: the exact width if given, otherwise the smaller usable dimension
        int side;
        // Width EXACTLY 300 with height AT_MOST 500 gives 300; width AT_MOST 400 with height
        // AT_MOST 250 gives 250.
        if(widthMode == MeasureSpec.EXACTLY && widthSize > 0 || (heightMode != MeasureSpec.EXACTLY || heightSize <= 0) && widthSize < heightSize)
        {
          side = widthSize;
        }
        else
        {
          side = heightSize;
        }
        int spec = MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY);

        // Runs ImageView's own measurement first; its result is then overwritten by the square
        // side.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(spec, spec);
    }
}
