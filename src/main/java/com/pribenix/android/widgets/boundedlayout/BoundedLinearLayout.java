/*
 * LinearLayout that takes the device display size once at construction and uses it in every
 * measure pass. Width is always set to the full display width, and height is capped at 80 percent
 * of the display height. The parent's measure modes are kept.
 */
package com.pribenix.android.widgets.boundedlayout;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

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
	 * Reads the display size once, so the bounds do not change after construction.
	 */
	private void getScreenSize() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		boundWidth = size.x;
		// E.g. a 1920 px tall display gives boundHeight 1536.
		boundHeight = (int)(size.y * 0.8);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// The parent's width size is replaced by the display width whatever the parent offered;
		// only the mode is kept.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(boundWidth, widthMode);

		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// The height is lowered only when the parent offers more than the bound, e.g. 1800 AT_MOST
		// becomes 1536 AT_MOST while 1200 stays as it is.
		if (heightSize > boundHeight) {
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(boundHeight, heightMode);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
