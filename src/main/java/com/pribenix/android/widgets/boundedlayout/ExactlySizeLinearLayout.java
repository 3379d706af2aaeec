/*
 * LinearLayout that pins its own height to the height it has just before it is first drawn. After
 * that, content changes no longer resize it vertically, while its width still matches the parent.
 */
package com.pribenix.android.widgets.boundedlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class ExactlySizeLinearLayout extends LinearLayout {

	public ExactlySizeLinearLayout(Context context) {
		super(context);
		init();
	}

	public ExactlySizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		final ViewTreeObserver vto = getViewTreeObserver();
		if (vto.isAlive()) {
			// fix the height to the first drawn height
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					getViewTreeObserver().removeOnPreDrawListener(this);
					int cHeight = getHeight();
					// Replaces any layout params with LinearLayout params, which keeps the width
					// as MATCH_PARENT and fixes the height at the measured pixel value.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cHeight);
					setLayoutParams(params);
					// Returning true lets the current frame draw; the new params take effect on
					// the next layout pass.
					return true;
				}
			});
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passes straight through to LinearLayout with no change to measuring.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
}
