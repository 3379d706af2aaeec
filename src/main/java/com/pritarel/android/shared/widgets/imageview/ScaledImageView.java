/*
 * Sizes the view from the device screen, not from its parent. On each measure pass it takes the
 * default display's width as the view's width and sets the height to 0.5625 of that width, which
 * gives a 16:9 shape.
 */
package com.pritarel.android.shared.widgets.imageview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

public class ScaledImageView extends ImageView {

    public ScaledImageView(Context context) {
        super(context);
    }

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaledImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        /***** Get measurements of device screen ******/

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int width = size.x;

        // The incoming measure specs are never read. On a screen 1080 pixels wide this gives
        // 607.5, and intValue truncates that to a height of 607.
        Double res = width * 0.5625;
        int height = res.intValue();

        /***** Return dimensions *******/

        setMeasuredDimension(width, height);
    }

}
