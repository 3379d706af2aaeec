/*
 * Supplies one ViewPager page per image URL. Each page is an inflated layout whose ImageView
 * Picasso fills, with a placeholder shown until the image loads. The page view itself serves as
 * the page key, which is why isViewFromObject compares identity.
 */
package com.pribenix.android.fragments.messages.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.pribenix.android.R;

import java.util.List;

public class MessagesImagePagerAdapter extends PagerAdapter {

    private List<String> mImages;
    private LayoutInflater mInflater;
    private int mNumberOfPages;
    private Context mContext;

    public MessagesImagePagerAdapter(Context context, List<String> images) {
        mContext = context;
        mImages = images;
        mInflater = LayoutInflater.from(context);
        // The count is captured once, so items added to the list later do not change getCount.
        mNumberOfPages = images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflate new view
        RelativeLayout layout = (RelativeLayout) mInflater.inflate(
                R.layout.more_messages_pager_image_holder, container, false);

        ImageView slideImageView = (ImageView) layout.findViewById(R.id.image_slide_image);

        Picasso.with(mContext)
                .load(mImages.get(position))
                .placeholder(R.drawable.square_image_placeholder)
                .into(slideImageView);


        // Add to container
        container.addView(layout, 0);
        return layout;
    }

    @Override
    public int getCount() {
        return mNumberOfPages;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout itself, so the view and its key are the same
        // object.
        return view == object;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the layout that instantiateItem added for this position.
        container.removeView((RelativeLayout) object);
    }
}
