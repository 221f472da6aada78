package app.jalradex.visitingcardcreator.classes;

import android.content.Context;
import android.widget.ImageView;

public class SquareImageViewByHeight extends ImageView {
    public  SquareImageViewByHeight(final Context context){
        super(context);
    }

    @Override
    protected  void onMeasure(final int widthMeasureSpec,final int heightMeasureSpec){
        /**
         * Setting the width of the ImageView such that it will
         * always be a square shape.
         */
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        // Width is replaced by the measured height, whatever width the parent offered; 120 high
        // becomes 120 by 120.
        final int measuredHeight=getMeasuredHeight();
        setMeasuredDimension(measuredHeight,measuredHeight);

    }
}
