/*
 * An ImageView whose height follows its width: ImageView measures first, then the height is
 * replaced by 0.564 times the measured width.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HorizontalCardView extends ImageView {

    public HorizontalCardView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();

        // Keep the business card aspect ratio
        int height = (int) ((double) width * 0.564);
        // A width of 355 px gives 200.22, truncated to 200.
        setMeasuredDimension(width, height);
    }
}
