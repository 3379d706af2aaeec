/*
 * Freezes the layout's height at its value on the first draw. A pre-draw listener registered at
 * construction copies the current height into the layout params with a MATCH_PARENT width, so
 * later layout passes use that fixed height.
 */
package com.pritarel.android.shared.widgets.boundedlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Defines the exact size for linear layout
 */
public class ExactlySizeLinearLayout extends LinearLayout {

    public ExactlySizeLinearLayout(Context context) {
        super(context);

        init();
    }

    public ExactlySizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init(){

        ViewTreeObserver vto = getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself first means the height is captured only once; returning true
                    // lets this draw proceed.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    int height = getHeight();
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = height;
                    ExactlySizeLinearLayout.this.setLayoutParams(params);
                    return true;
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

    }
}
