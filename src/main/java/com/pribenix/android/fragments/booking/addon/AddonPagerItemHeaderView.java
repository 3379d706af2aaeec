/*
 * A compound header for an add-on page that inflates its own layout into itself and keeps the
 * title, subtitle and two arrow views. Its callers set the texts and arrow states and give one
 * click listener to both arrows.
 */
package com.pribenix.android.fragments.booking.addon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenix.android.R;

public class AddonPagerItemHeaderView extends RelativeLayout {

    private View mBtnPrevious;
    private View mBtnNext;
    private TextView mTitle;
    private TextView mSubTitle;

    public AddonPagerItemHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.addons_header, this);

        mBtnPrevious = findViewById(R.id.addons_header_previous);
        mBtnNext = findViewById(R.id.addons_header_next);
        mTitle = (TextView) findViewById(R.id.addons_header_title);
        mSubTitle = (TextView) findViewById(R.id.addons_header_subtitle);
    }

    public void setTitle(String text) {
        mTitle.setText(text);
    }

    public void setSubTitle(String text) {
        mSubTitle.setText(text);
    }

    /**
     * With size 1 or less, both arrows are hidden. Otherwise only the edge arrow is disabled: for
     * size 3, position 0 disables previous, position 2 disables next, and position 1 leaves both
     * enabled.
     */
    public void setControllers(int position, int size) {
        if (size <= 1) {
            mBtnPrevious.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.GONE);
        } else if (position == 0) {
            mBtnPrevious.setEnabled(false);
        } else if (position == size - 1) {
            mBtnNext.setEnabled(false);
        }
    }

    /**
     * A single listener serves both arrows and must tell them apart by view id.
     */
    public void setMyOnClickListener(OnClickListener onClickListener) {
        mBtnNext.setOnClickListener(onClickListener);
        mBtnPrevious.setOnClickListener(onClickListener);
    }
}
