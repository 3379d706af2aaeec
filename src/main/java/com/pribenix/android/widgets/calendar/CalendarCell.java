/*
 * One rectangle of a calendar grid, either a title cell or a day cell, that draws itself on a
 * canvas given by its owner. The constructor fixes its colours, font and text size from the cell's
 * role. draw() paints the background, centred text and a bottom divider with one reused Paint.
 * hitTest and getBound let the owner map touches to cells, and getDate and getDayOfMonth report
 * the cell's day.
 */
package com.pribenix.android.widgets.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.pribenix.android.R;
import com.pribenix.android.utils.fonts.TypefaceProvider;

import java.util.Calendar;

public class CalendarCell {

	protected Rect mBound;
	protected String mText;
	private boolean isSelectable;
	private boolean isTitle;
	private boolean isCurrentChecked;
	private boolean isSameMonth;

	private int mColorBg;
	private Typeface mTypeface;
	private float mTextSize;
	private int mColorText;
	private int mColorDivider;
	private float mDividerHeight;

	private Calendar mCalendar;

	protected Paint mPaint;

	private int dx;
	private int dy;

	/**
	 * The Calendar and Rect are kept as given, so changes the caller makes to them later show up
	 * in this cell.
	 */
	public CalendarCell(Context context, Calendar calendar, String text, Rect bound, boolean selectable, boolean titleCell, boolean currentChecked, boolean sameMonth) {
		mCalendar = calendar;
		mText = text;
		mBound = bound;
		isSelectable = selectable;
		isTitle = titleCell;
		isCurrentChecked = currentChecked;
		isSameMonth = sameMonth;

		Resources res = context.getResources();
		// Style is chosen by priority: a title cell ignores the checked flag, and a checked cell
		// ignores selectable. Only plain day cells use selectable, to choose between the default
		// and light gray text.
		if (titleCell) {
			mColorBg = context.getResources().getColor(R.color.window_bg);
			mTypeface = TypefaceProvider.getTypeFace(context, TypefaceProvider.FONT_MUSEOSANS_BOOK);
			mTextSize = res.getDimension(R.dimen.cell_title_size);
			mColorText = res.getColor(R.color.text_gray);
		} else if (currentChecked) {
			mColorBg = context.getResources().getColor(R.color.tiger_yellow);
			mTypeface = TypefaceProvider.getTypeFace(context, TypefaceProvider.FONT_MUSEOSANS_MEDIUM);
			mTextSize = res.getDimension(R.dimen.cell_text_size);
			mColorText = res.getColor(R.color.tiger_white);
		} else {
			mColorBg = context.getResources().getColor(R.color.tiger_white);
			mTypeface = TypefaceProvider.getTypeFace(context, TypefaceProvider.FONT_MUSEOSANS_MEDIUM);
			mTextSize = res.getDimension(R.dimen.cell_text_size);
			if (selectable) {
				mColorText = res.getColor(R.color.text_default);
			} else {
				mColorText = res.getColor(R.color.text_gray_light);
			}
		}
		mColorDivider = context.getResources().getColor(R.color.standard_divider);
		mDividerHeight = res.getDimension(R.dimen.cell_divider_height);

		// One Paint is reused for background, text and divider, so each step in draw() must set
		// its own colour before drawing.
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
	}

	protected void draw(Canvas canvas) {
		mPaint.setColor(mColorBg);
		if (isCurrentChecked) {
			// A checked cell draws a rounded rectangle inset on every side by a fifth of the cell
			// height, e.g. a 100 px tall cell is inset 20 px and gets a 60 px tall highlight with
			// 10 px corners.
			int sx = (mBound.bottom - mBound.top) / 5;
			canvas.drawRoundRect(new RectF(mBound.left + sx, mBound.top + sx, mBound.right - sx, mBound.bottom - sx), 10f, 10f, mPaint);
		} else {
			canvas.drawRect(mBound.left, mBound.top, mBound.right, mBound.bottom, mPaint);
		}

		// Day cells from another month still get background and divider but no text.
		if (isTitle || isSameMonth) {
			mPaint.setTypeface(mTypeface);
			mPaint.setTextSize(mTextSize);
			mPaint.setColor(mColorText);

			// Half the text width moves the start left so the text is centred horizontally.
			dx = (int) mPaint.measureText(mText) / 2;
			// Ascent is negative, so (ascent + descent) / 2 is the offset from the baseline to the
			// glyphs' vertical middle; subtracting it puts that middle on the cell centre, and the
			// extra 2 px moves the text slightly lower.
			dy = (int) (mPaint.ascent() + mPaint.descent()) / 2;

			canvas.drawText(mText, mBound.centerX() - dx, mBound.centerY() - dy + 2, mPaint);
		}

		/** DIVIDER LINE **/
		mPaint.setColor(mColorDivider);
		mPaint.setStrokeWidth(mDividerHeight);
		// The divider runs along the bottom edge, with its stroke width taken from resources.
		canvas.drawLine(mBound.right, mBound.bottom, mBound.left, mBound.bottom, mPaint);
	}

	public int getDayOfMonth() {
		// Cells whose text is not a whole number, such as title cells, give 0 rather than
		// throwing.
		return isNumberical(mText) ? Integer.parseInt(mText) : 0;
	}

	public Calendar getDate() {
		return mCalendar;
	}

	/**
	 * Works by trying to parse: any text that Integer.parseInt rejects, including null and the
	 * empty string, gives false.
	 */
	public boolean isNumberical(String str) {
		boolean result = false;
		try {
			Integer.parseInt(str);
			result = true;
		} catch (NumberFormatException e) {
		}
		return result;
	}

	public boolean hitTest(int x, int y) {
		// Rect.contains includes the left and top edges but not the right and bottom, so a point
		// on a shared border belongs to only one cell.
		return mBound.contains(x, y);
	}

	public Rect getBound() {
		return mBound;
	}

	@Override
	public String toString() {
		return mText + "(" + mBound.toString() + ")";
	}

	public boolean getIsSelectable() {
		return isSelectable;
	}
}
