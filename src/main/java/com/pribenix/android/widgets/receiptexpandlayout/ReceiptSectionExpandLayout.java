/*
 * Collapsible receipt section: a vertical LinearLayout with a tappable title row above a details
 * container that starts hidden. Callers set the title text with updateTitleLayout and append
 * label/price rows with insertDetailsItemLayout. They may later rewrite a returned row with the
 * static updateProcessFeeItemLayout. Tapping the title toggles the details between GONE and
 * VISIBLE and swaps the arrow image to match.
 */
package com.pribenix.android.widgets.receiptexpandlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenix.android.R;

public class ReceiptSectionExpandLayout extends LinearLayout implements View.OnClickListener {
	
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewGroup mTitleLayout;
	private LinearLayout mDetailsLayout;
	private ImageView mIconArrow;

	public ReceiptSectionExpandLayout(Context context) {
		super(context);
		init(context);
	}
	
	public ReceiptSectionExpandLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);		
	}
	
	public ReceiptSectionExpandLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Every constructor calls this. Each further call adds another title and details pair, since
	 * nothing is removed first.
	 */
	public void init(Context context) {
		mContext = context;		
		mInflater = LayoutInflater.from(mContext);
		
		setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		
		// The title is added before the details so it sits on top in the vertical order.
		addTitleLayout();
		addDetailsLayout();
	}
	
	private void addTitleLayout() {
		mTitleLayout = (ViewGroup) mInflater.inflate(R.layout.receipt_section_title, this, false);
		mTitleLayout.setOnClickListener(this);
		mIconArrow = (ImageView) mTitleLayout.findViewById(R.id.receipt_section_arrow);
		addView(mTitleLayout);
	}
	
	private void addDetailsLayout() {
		mDetailsLayout = new LinearLayout(mContext);
		mDetailsLayout.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mDetailsLayout.setOrientation(LinearLayout.VERTICAL);
		// The details stay hidden until the title is first tapped.
		mDetailsLayout.setVisibility(GONE);
		addView(mDetailsLayout);
	}
	
	public void updateTitleLayout(String label, String price) {
		((TextView) mTitleLayout.findViewById(R.id.receipt_section_label)).setText(label);
		((TextView) mTitleLayout.findViewById(R.id.receipt_section_price)).setText(price);
	}
	
	public ViewGroup insertDetailsItemLayout(String label, String price) {
		// The arrow is made visible as soon as the first detail row is added.
		if (mIconArrow.getVisibility()!=VISIBLE) {
			mIconArrow.setVisibility(VISIBLE);
		}
		
		// Inflated with attachToRoot false so the row gets layout params from mDetailsLayout but
		// is added explicitly below. The row is returned so callers can update it later.
		LinearLayout item = (LinearLayout) mInflater.inflate(R.layout.confirmation_section_details_item, mDetailsLayout, false);
		((TextView) item.findViewById(R.id.confirmation_item_label)).setText(label);
		((TextView) item.findViewById(R.id.confirmation_item_price)).setText(price);
		mDetailsLayout.addView(item);
		return item;
	}
	
	/**
	 * Works on any row returned by insertDetailsItemLayout, because it looks up the same label and
	 * price ids.
	 */
	public static void updateProcessFeeItemLayout(ViewGroup item, String label, String price) {				
		((TextView) item.findViewById(R.id.confirmation_item_label)).setText(label);
		((TextView) item.findViewById(R.id.confirmation_item_price)).setText(price);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			// Only the title layout registers this listener, so its root view must carry this id
			// or taps do nothing.
			case R.id.receipt_section_title_layout:
				if (mDetailsLayout.getVisibility()==VISIBLE) {
					mDetailsLayout.setVisibility(GONE);
					mIconArrow.setImageResource(R.drawable.ic_arrow_right_black);
				} else {
					mDetailsLayout.setVisibility(VISIBLE);
					mIconArrow.setImageResource(R.drawable.ic_arrow_down_black);
				}
			break;
		}		
	}
}
