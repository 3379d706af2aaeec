/*
 * Shows one page per image URL in a ViewPager, inflating a page layout and letting Picasso fill
 * its image with a placeholder until the download finishes. The page count and the list are fixed
 * when the adapter is built, and each page view doubles as the key object the pager uses to match
 * and remove it.
 */
package com.pribenix.android.fragments.destinations.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.pribenix.android.R;
import com.pribenix.android.models.json.Destination;

import java.util.List;

public class DestinationImageViewPagerAdapter extends PagerAdapter {

	private Context mContext;
	private int mNumberOfPages;
	private List<String> mImages;
	private LayoutInflater mInflater;
	private Destination mDestination;

	public DestinationImageViewPagerAdapter(Context context, List<String> images, Destination destination) {
		
		// The count is taken once, so getCount keeps the list's size at construction even if the
		// list changes later.
		mNumberOfPages	= images.size();
		mImages			= images;
		mContext		= context;
		// The context must be an Activity, or this cast throws ClassCastException.
		mInflater		= ((Activity) context).getLayoutInflater();
		mDestination	= destination;
	
	}
	
	@Override
	public int getCount() {
		return mNumberOfPages;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity comparison is
		// enough.
		return view == object;
	}
	
	@Override
    public Object instantiateItem(ViewGroup container, int position) {
		RelativeLayout item =  (RelativeLayout) mInflater.inflate(R.layout.more_destinations_pager_image_holder_video, container, false);
		
		ImageView imageView = (ImageView) item.findViewById(R.id.image_slide_image);
		Picasso.with(mContext)
			.load(mImages.get(position))
			.placeholder(R.drawable.square_image_placeholder)
			.into(imageView);
		
        // The pager needs each page added to the container here, and destroyItem later removes
        // this same view.
        container.addView(item, 0);
        return item;
    }
	
	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the RelativeLayout returned by instantiateItem for this position.
		container.removeView((RelativeLayout) object);
    }
}
