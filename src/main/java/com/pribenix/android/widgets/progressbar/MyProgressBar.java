/*
 * Progress bar that tints its indeterminate drawable with the tiger_blue color when it is built,
 * whichever of its three constructors is used.
 */
package com.pribenix.android.widgets.progressbar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.pribenix.android.R;

public class MyProgressBar extends ProgressBar {

	public MyProgressBar(Context context) {
		super(context);
		init();
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// SRC_IN keeps the drawable's shape and alpha but replaces its colors with the single
		// filter color.
		getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.tiger_blue), PorterDuff.Mode.SRC_IN);
	}
}
