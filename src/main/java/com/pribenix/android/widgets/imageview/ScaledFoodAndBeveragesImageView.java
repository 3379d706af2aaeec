/*
 * Image view whose height is a fixed fraction of the width its parent offers, whatever drawable it
 * shows.
 */
package com.pribenix.android.widgets.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaledFoodAndBeveragesImageView extends ImageView {

    public ScaledFoodAndBeveragesImageView(Context context) {
        super(context);
    }

    public ScaledFoodAndBeveragesImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaledFoodAndBeveragesImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        //set the height based on width
        final double ratio = 0.76470588235;
        // The product is truncated: a 100 px width gives 76.47, so 76 px. The spec's mode is
        // ignored, so an unspecified width of size 0 measures as 0×0.
        final int measuredHeight = Double.valueOf(measuredWidth * ratio).intValue();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
