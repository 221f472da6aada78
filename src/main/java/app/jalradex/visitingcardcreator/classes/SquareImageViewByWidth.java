package app.jalradex.visitingcardcreator.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageViewByWidth extends ImageView
{

    public SquareImageViewByWidth(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        /**
         * Setting the width of the ImageView such that it will
         * always be a square shape.
         */
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the normal pass the height is replaced by the measured width, so the height spec
        // is ignored; 300 wide becomes 300 by 300.
        final int measuredWidth = getMeasuredWidth();
        this.setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
