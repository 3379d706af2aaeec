/*
 * Page listener that draws filled and unfilled dots into the pager_indicator_container found under
 * a given parent view, filling the dot of the selected page. It draws page 0 as selected when
 * constructed and redraws on each page selection. Scroll callbacks are ignored.
 */
package com.pribenix.android.widgets.viewpager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribenix.android.R;

public class IndicatorListener implements ViewPager.OnPageChangeListener {
	
	private LayoutInflater mInflater;
	private View mParentContainer;
	private int mNumberOfPages;
	
	public IndicatorListener(int numberOfPages, Context context, View parentContainer) {		
		// The context must be an Activity, or this cast throws ClassCastException.
		mInflater = ((Activity)context).getLayoutInflater();
		mParentContainer = parentContainer;
		mNumberOfPages = numberOfPages;
		// The container must already exist under parentContainer at this point, because the dots
		// are drawn immediately.
		showIndicators(0);
	}
	
	private void showIndicators(int selectedPage) {
		// With 0 or 1 pages nothing is drawn. For 3 pages with selectedPage 1 the dots are
		// unfilled, filled, unfilled.
		if (mNumberOfPages>1) {
			LinearLayout container = 
					(LinearLayout) mParentContainer.findViewById(R.id.pager_indicator_container);
			container.removeAllViews();
			
			ImageView newImage;
			for (int i=0; i<mNumberOfPages; i++) {
				newImage = 
						(ImageView) mInflater.inflate(
								R.layout.image_small_square_imageholder, 
								container, 
								false);
				
				newImage.setImageResource(R.drawable.ic_pager_indicator_unfilled);				
				if (i==selectedPage) {
					newImage.setImageResource(R.drawable.ic_pager_indicator_filled);
				}
				container.addView(newImage);
			}
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	
	@Override
	public void onPageSelected(int position) {
		showIndicators(position);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {}
}
