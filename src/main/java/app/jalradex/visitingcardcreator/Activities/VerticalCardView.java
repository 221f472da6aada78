/*
 * Keeps the width an ImageView measures normally and stretches its height to a tall card ratio.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VerticalCardView extends ImageView
{
    public VerticalCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a measured width of 540 gives a height of 959, because the int cast
        // truncates 959.58.
        int measuredWidth = getMeasuredWidth();
        // Height is 1.777 times the width
        setMeasuredDimension(measuredWidth, (int)(measuredWidth * 1.777));
    }
}
