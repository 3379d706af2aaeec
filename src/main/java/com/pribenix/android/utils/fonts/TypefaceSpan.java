/*
 * Text span that applies a named asset font, resolved once through TypefaceProvider, to the text
 * it covers.
 */
package com.pribenix.android.utils.fonts;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpan extends MetricAffectingSpan {
	private Typeface mTypeface;

	public TypefaceSpan(Context context, String typefaceName) {
		// The typeface is looked up once here, so every later measure and draw pass reuses the
		// same object.
		mTypeface = TypefaceProvider.getTypeFace(context, typefaceName);
	}

	@Override
	public void updateMeasureState(TextPaint textPaint) {
		// Measuring and drawing both set the same typeface and flag, so measured widths match what
		// is drawn.
		textPaint.setTypeface(mTypeface);

		// OR-ing keeps the paint's existing flags and only adds subpixel text positioning.
		textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	@Override
	public void updateDrawState(TextPaint textPaint) {
		textPaint.setTypeface(mTypeface);

		textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}
}
