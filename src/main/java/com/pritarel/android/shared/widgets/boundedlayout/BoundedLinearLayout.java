package com.pritarel.android.shared.widgets.boundedlayout;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * BoundedLinearLayout
 * LinearLayout bounded to the screen width and 80% of the screen height
 */
public class BoundedLinearLayout extends LinearLayout {

    private int boundWidth;
    private int boundHeight;

    public BoundedLinearLayout(Context context) {
        super(context);

        getScreenSize();
    }

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        getScreenSize();
    }

    /**
     * Reads the display size once, at construction; a later rotation or resize keeps the old
     * bounds.
     */
    private void getScreenSize(){

        WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point display_size = new Point();
        display.getSize(display_size);

        boundWidth = display_size.x;
        // Height is capped at 80 percent of the screen, truncated; a 1920 pixel tall display gives
        // 1536.
        boundHeight = (int)(display_size.y * 0.8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // get MeasureSpec mode and size values
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // Here we tell the view to set its width to the boundWidth
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(boundWidth, widthMode);

        // Here we get the requested height
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Only larger heights are reduced; smaller requested heights pass through unchanged. Under
        // UNSPECIFIED the size may be 0, so no cap applies.
        if( height > boundHeight) {

            // details on height MeasureSpec
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec( boundHeight, heightMode );

        }

        // pass amended MeasureSpec for Width and Height to super
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
