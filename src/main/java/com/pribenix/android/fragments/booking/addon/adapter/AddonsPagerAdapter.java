/*
 * Supplies one AddonPagerItemFragment per segment of the session's journeys, and each page gets
 * the same click listener. The count is read from the booking session on every call and is 0 when
 * there are no journeys. At construction, reflection swaps the superclass's pending fragment
 * transaction for one whose animations are all none.
 */
package com.pribenix.android.fragments.booking.addon.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.pribenix.android.R;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.booking.helper.addon.LocJourneyHelper;
import com.pribenix.android.fragments.booking.addon.AddonPagerItemFragment;
import com.pribenix.android.models.booking.LocJourney;

import java.lang.reflect.Field;
import java.util.List;

public class AddonsPagerAdapter extends FragmentPagerAdapter {

    private IFlowActivity mActivity;
    private View.OnClickListener mListener;

    public AddonsPagerAdapter(IFlowActivity activity, FragmentManager fm, View.OnClickListener onClickListener) {
        super(fm);
        changeChildAnimation(fm);

        mActivity = activity;
        mListener = onClickListener;
    }

    @Override
    public int getCount() {
        List<LocJourney> journeys = mActivity.getBookingSession().locJourneys;
        // Because the count is recomputed from the session each time, a change to the journeys
        // alters the page count the next time the pager asks.
        return journeys != null ? LocJourneyHelper.getLocSegmentCount(journeys) : 0;
    }

    @Override
    public AddonPagerItemFragment getItem(int position) {
        // Called by FragmentPagerAdapter only when it has no fragment for the position, so every
        // new page is built with the shared listener.
        return AddonPagerItemFragment.newInstance(position, mListener);
    }

    // Swaps the adapter's pending transaction for one without page animations
    private void changeChildAnimation(FragmentManager fm) {
        Field f = null;
        try {
            // The field is looked up by name on the support-library class; if the class or field
            // is not found or cannot be set, a stack trace is printed and the adapter keeps its
            // default transactions.
            f = Class.forName("android.support.v4.app.FragmentPagerAdapter").getDeclaredField("mCurTransaction");
            f.setAccessible(true);
            f.set(this, fm.beginTransaction().setCustomAnimations(R.anim.none,R.anim.none,R.anim.none,R.anim.none));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
