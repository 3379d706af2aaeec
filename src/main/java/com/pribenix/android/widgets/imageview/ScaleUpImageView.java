/*
 * Sizes an image view from the screen width instead of its parent's specs. The bound box is the
 * display width by that width times 0.5625, computed once in the constructor. onMeasure fits the
 * drawable's aspect ratio into that box and caps each side at its bound. Without a drawable the
 * default measuring applies.
 */
package com.pribenix.android.widgets.imageview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

public class ScaleUpImageView extends ImageView {

    private final float Default_Ratio = 0.5625f;
    private int boundWidth;
    private int boundHeight;

    public ScaleUpImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getScreenSize();
    }

    /**
     * Get the screen size and determine the boundWidth and boundHeight
     */
    private void getScreenSize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);

        boundWidth = screenSize.x;
        // The result is truncated: a 1080 px wide screen gives 1080 × 0.5625 = 607.5, stored as
        // 607.
        boundHeight = Float.valueOf(boundWidth * Default_Ratio).intValue();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable drawable = getDrawable();
        if (drawable != null) {

            final int imageWidth = drawable.getIntrinsicWidth();
            final int imageHeight = drawable.getIntrinsicHeight();

            int measuredWidth;
            int measuredHeight;

            if (imageWidth > 0) {
                final float ratio = (float) imageHeight / (float) imageWidth;
                // In this branch ceil(ratio × boundWidth) is never below boundHeight, so the cap
                // sets the height to boundHeight. For example, a 1000×800 drawable on a 1080
                // screen measures 1080×607.
                if (ratio >= Default_Ratio) {
                    //based on height
                    measuredHeight = (int) Math.ceil(ratio * boundWidth);
                    if (measuredHeight > boundHeight) {
                        measuredHeight = boundHeight;
                    }
                    setMeasuredDimension(boundWidth, measuredHeight);
                } else {
                    //based on width
                    measuredWidth = (int) Math.ceil(boundHeight / ratio);
                    // Wider images take boundHeight and scale the width. A 1000×500 drawable on a
                    // 1080 screen gives ceil(607 / 0.5) = 1214, which is capped to 1080.
                    if (measuredWidth > boundWidth) {
                        measuredWidth = boundWidth;
                    }
                    setMeasuredDimension(measuredWidth, boundHeight);
                }
            } else {
                // A drawable without a positive intrinsic width fills the whole bound box.
                setMeasuredDimension(boundWidth, boundHeight);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
