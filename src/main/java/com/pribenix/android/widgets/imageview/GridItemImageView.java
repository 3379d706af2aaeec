/*
 * Image view whose measured height keeps the drawable's aspect ratio at the width its parent
 * offers.
 */
package com.pribenix.android.widgets.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GridItemImageView extends ImageView {

    public GridItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

            final int imageWidth = drawable.getIntrinsicWidth();
            final int imageHeight = drawable.getIntrinsicHeight();

            int measuredHeight;

            // Height is rounded up: a 300 px width with a 200×150 drawable gives ceil(150×300/200)
            // = 225. The spec's size is used whatever its mode, so an unspecified spec of size 0
            // yields 0×0.
            if (imageWidth > 0) {
                measuredHeight = (int) Math.ceil((float) imageHeight * measuredWidth / imageWidth);
                setMeasuredDimension(measuredWidth, measuredHeight);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
