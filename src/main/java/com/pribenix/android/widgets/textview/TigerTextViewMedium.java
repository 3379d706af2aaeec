/*
 * TextView that applies the museosansrounded700.ttf typeface, obtained through TypefaceProvider,
 * in each constructor.
 */
package com.pribenix.android.widgets.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pribenix.android.utils.fonts.TypefaceProvider;

public class TigerTextViewMedium extends TextView {

	public TigerTextViewMedium(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TigerTextViewMedium(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TigerTextViewMedium(Context context) {
		super(context);
		init();
	}

	private void init() {
		// This step is skipped in the layout editor preview (isInEditMode), so the preview keeps
		// the default typeface and no font is requested there.
		if (!isInEditMode()) {
			Typeface tf = TypefaceProvider.getTypeFace(getContext(), "museosansrounded700.ttf");
			setTypeface(tf);
		}
	}
}
