/*
 * Vertical layout that pairs a pager with a row of dot indicators beneath it. The pager reports
 * its page events to this view, which redraws the dots on each page selection and forwards all
 * three callbacks to one optional external listener. setAdapter must be called before any page is
 * selected, because onPageSelected reads the adapter's count. The grayIndicators flag passed to
 * setAdapter picks the light or dark dot drawables.
 */
package com.pribenix.android.widgets.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribenix.android.R;

public class IndicatedPager extends LinearLayout implements ViewPager.OnPageChangeListener {

	private WrapContentHeightViewPager mPager;
	private LinearLayout mIndicators;
	private LayoutInflater inflater;
	private PagerAdapter mPagerAdapter;
	private ViewPager.OnPageChangeListener mListener;

	//determines if we are using light or dark indicators
	private boolean mGrayIndicators = false;

	/**
	 * Drawable resource ids for the selected and unselected dots, set in init and set again in
	 * setAdapter(adapter, boolean).
	 */
	private int mActiveIndicator;
	private int mInactiveIndicator;
	
	public IndicatedPager(Context context) {
		super(context);
		init(context);
	}
	
	public IndicatedPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public void init(Context context) {
		inflater = LayoutInflater.from(context);

		// mGrayIndicators is still false at this point, so the light drawables are used until
		// setAdapter(adapter, true) switches them.
		if(!mGrayIndicators) {
			mActiveIndicator = R.drawable.ic_pager_indicator_active_light;
			mInactiveIndicator = R.drawable.ic_pager_indicator_inactive_light;
		} else {
			mActiveIndicator = R.drawable.ic_pager_indicator_active_dark;
			mInactiveIndicator = R.drawable.ic_pager_indicator_inactive_dark;
		}
		setOrientation(LinearLayout.VERTICAL);
		mPager = new WrapContentHeightViewPager(context);
		ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		mPager.setLayoutParams(llp);
		// Registering this view as the pager's listener is what lets it redraw the dots and pass
		// events on to mListener.
		mPager.setOnPageChangeListener(this);
		// Inflated without attaching so it can be added after the pager, which places the dots
		// below it.
		mIndicators = (LinearLayout) inflater.inflate(R.layout.indicator_bar, this, false);				
		addView(mPager);
		addView(mIndicators);
	}

	public void setAdapter(PagerAdapter adapter, boolean grayIndicators) {
		// The flag and drawables must be set before setAdapter(adapter) rebuilds the dots, or the
		// first row would use the old set.
		mGrayIndicators = grayIndicators;

		if(!mGrayIndicators) {
			mActiveIndicator = R.drawable.ic_pager_indicator_active_light;
			mInactiveIndicator = R.drawable.ic_pager_indicator_inactive_light;
		} else {
			mActiveIndicator = R.drawable.ic_pager_indicator_active_dark;
			mInactiveIndicator = R.drawable.ic_pager_indicator_inactive_dark;
		}

		setAdapter(adapter);

	}

	public void setAdapter(PagerAdapter adapter) {
		mPagerAdapter = adapter;
		mPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		initIndicators();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Only the first listener is kept, and later calls are ignored.
		if (mListener==null) {
			mListener = listener;
		}
	}

	private void initIndicators() {
		// With 0 or 1 pages no dots are built, and the row keeps whatever it held before. For 3
		// pages the row becomes active, inactive, inactive, which matches the default first item.
		if (mPagerAdapter.getCount()>1) {
			mIndicators.removeAllViews();
			//first indicator will be shown for the default first item
			ImageView indicatorImageView = (ImageView) inflater.inflate(R.layout.indicator_image, mIndicators, false);
			indicatorImageView.setImageResource(mActiveIndicator);
			mIndicators.addView(indicatorImageView);
			for (int i=0; i<mPagerAdapter.getCount()-1; i++) {
				indicatorImageView = (ImageView) inflater.inflate(R.layout.indicator_image, mIndicators, false);
				indicatorImageView.setImageResource(mInactiveIndicator);
				mIndicators.addView(indicatorImageView);
			}
		}
	}	

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener!=null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Every dot is rebuilt from the current count. For 4 pages and position 2 the row is
		// inactive, inactive, active, inactive. Unlike initIndicators, a single page still gets
		// one active dot here.
		mIndicators.removeAllViews();
		ImageView indicatorImageView;
		for (int i=0; i<mPagerAdapter.getCount(); i++) {
			indicatorImageView = (ImageView) inflater.inflate(R.layout.indicator_image, mIndicators, false);
			indicatorImageView.setImageResource(mInactiveIndicator);
			if (i==position) {
				indicatorImageView.setImageResource(mActiveIndicator);
			}
			mIndicators.addView(indicatorImageView);
		}
		if (mListener!=null) {
			mListener.onPageSelected(position);
		}
	}

	public int getCurrentPage() {
		return mPager.getCurrentItem();
	}

	public void setCurrentItem(int item) {
		mPager.setCurrentItem(item);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener!=null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

}
