/*
 * Compound view with a previous and a next button, inflated from a layout into itself. The
 * constructor reads four XML attributes, each true by default, for the buttons' starting enabled
 * and visible states. Afterwards callers use the setters to attach click listeners and change each
 * button's state or text. The spacer between the buttons is shown and hidden together with the
 * previous button.
 */
package com.pribenix.android.widgets.booking;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenix.android.R;

public class BookingControls extends LinearLayout {

	private TextView mBtnPrevious;
	private TextView mBtnNext;
	private View mSpace;

	/**
	 * Only the XML-inflation constructor exists, so the view is built from a layout and the
	 * attributes are always available to read.
	 */
	public BookingControls(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflating into this before the lookups below is required, because findViewById can only
		// find the buttons once they are children of this layout.
		LayoutInflater.from(context).inflate(R.layout.booking_controls, this);

		// Any attribute missing from the XML falls back to true, so a plain declaration shows both
		// buttons enabled.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BookingControls, 0, 0);
		boolean prevVisible = ta.getBoolean(R.styleable.BookingControls_prevVisible, true);
		boolean prevEnabled = ta.getBoolean(R.styleable.BookingControls_prevEnabled, true);
		boolean nextEnabled = ta.getBoolean(R.styleable.BookingControls_nextEnabled, true);
		boolean nextVisible = ta.getBoolean(R.styleable.BookingControls_nextVisible, true);

		mBtnPrevious = (TextView) findViewById(R.id.btn_previous);
		mBtnNext = (TextView) findViewById(R.id.btn_next);
		mSpace = (View) findViewById(R.id.control_space);

		mBtnPrevious.setEnabled(prevEnabled);
		mBtnPrevious.setVisibility(prevVisible ? View.VISIBLE : View.GONE);
		// The spacer follows the previous button, so hiding that button also removes the gap
		// before the next button.
		mSpace.setVisibility(prevVisible ? View.VISIBLE : View.GONE);

		mBtnNext.setEnabled(nextEnabled);
		mBtnNext.setVisibility(nextVisible ? View.VISIBLE : View.GONE);

		// The TypedArray is recycled only after every value has been read; reading from it after
		// this call is not allowed.
		ta.recycle();

	}

	public void setOnNextClickListener(OnClickListener listener) {
		mBtnNext.setOnClickListener(listener);
	}

	public void setOnPrevClickListener(OnClickListener listener) {
		mBtnPrevious.setOnClickListener(listener);
	}

	public void setNextEnabled(boolean enabled) {
		mBtnNext.setEnabled(enabled);
	}

	public void setPrevEnabled(boolean enabled) {
		mBtnPrevious.setEnabled(enabled);
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden button gives up its space in the layout.
	 */
	public void setNextVisible(boolean visible) {
		mBtnNext.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Keeps the spacer in step with the previous button, as in the constructor.
	 */
	public void setPrevVisible(boolean visible) {
		mBtnPrevious.setVisibility(visible ? View.VISIBLE : View.GONE);
		mSpace.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setNextText(String txt) {
		mBtnNext.setText(txt);
	}

	public void setNextText(int txtResId) {
		mBtnNext.setText(txtResId);
	}

	public void setPrevText(String txt) {
		mBtnPrevious.setText(txt);
	}

	public void setPrevText(int txtResId) {
		mBtnPrevious.setText(txtResId);
	}

}
