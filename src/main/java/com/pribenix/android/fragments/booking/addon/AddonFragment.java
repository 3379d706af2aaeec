/*
 * Shows the add-on step of a booking as a ViewPager with one page per segment of the session's
 * journeys, built only when the step's state is valid and journeys exist, and otherwise restarts
 * the booking. Every page shares this fragment's click listener, which moves between pages, goes
 * back a step, or starts SellAddonsTask. While resumed, the fragment is registered on the Otto bus
 * and applies add-on add and remove events to the session's CartBooking.
 */
package com.pribenix.android.fragments.booking.addon;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.pribenix.android.R;
import com.pribenix.android.activities.IFlowActivity;
import com.pribenix.android.async.booking.addons.SellAddonsTask;
import com.pribenix.android.booking.CartBooking;
import com.pribenix.android.eventbus.BusProvider;
import com.pribenix.android.eventbus.cart.CartBookingAddEvent;
import com.pribenix.android.eventbus.cart.CartBookingRemoveEvent;
import com.pribenix.android.fragments.booking.BaseBookingStepFragment;
import com.pribenix.android.fragments.booking.addon.adapter.AddonsPagerAdapter;
import com.pribenix.android.models.booking.LocSSR;

public class AddonFragment extends BaseBookingStepFragment {

    private ViewPager mViewPager;
    private AddonsPagerAdapter mPagerAdapter;

    @Override
    public int getGAScreenName() {
        return R.string.ga_addonsfragment;
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.v000_text_addons);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.booking_fragment_addons, container, false);

        mViewPager = (ViewPager) view.findViewById(R.id.addons_viewpager);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The check on isValidState comes first, so the session's journeys are read only once the
        // step is known to be valid.
        if (!isValidState() || ((IFlowActivity)getActivity()).getBookingSession().locJourneys == null) {
            super.restartBooking();
        } else {
            // Pages go through the child fragment manager, which nests them in this fragment so
            // that a rebuilt page can reach mOnClickListener through getParentFragment.
            mPagerAdapter = new AddonsPagerAdapter((IFlowActivity) getActivity(), getChildFragmentManager(), mOnClickListener);
            mViewPager.setAdapter(mPagerAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each register here is matched by the unregister in onPause, so cart events are handled
        // only while this fragment is in the foreground.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onSingleClick(View v) {
    }

    /**
     * Package-visible because AddonPagerItemFragment reads it when its page is rebuilt without a
     * listener; one listener tells the header arrows and booking controls apart by view id.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.addons_header_previous:
                    // The header disables the previous arrow on the first page and the next arrow
                    // on the last, so these steps stay within the pager's range.
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                    break;
                case R.id.addons_header_next:
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    break;
                case R.id.btn_previous:
                    getFlowFragment().goPreviousStep();
                    break;
                case R.id.btn_next:
                    // Runs on the thread pool executor so the sell task does not wait behind other
                    // AsyncTasks queued on the default serial executor.
                    new SellAddonsTask(getFlowFragment()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
            }
        }
    };

    @Subscribe public void handleCartBookingRemoveEvent(CartBookingRemoveEvent e) {
        // Events with no SSR, or that arrive with no booking session, are ignored.
        if (e.getLocSSR() != null && getBookingSession() != null) {
            CartBooking cartBooking = getBookingSession().getCartBooking();
            LocSSR locSSR = e.getLocSSR();
            // On removal both the fee and the passenger SSR are taken out, whatever the SSR code
            // or segment index.
            cartBooking.removePassengerFee(locSSR);
            cartBooking.removePaxSSR(locSSR);
        }
    }

    @Subscribe public void handleCartBookingAddEvent(CartBookingAddEvent e) {
        if (e.getLocSSR() != null && getBookingSession() != null) {
            CartBooking cartBooking = getBookingSession().getCartBooking();
            LocSSR locSSR = e.getLocSSR();
            cartBooking.addPaxSSR(locSSR);
            // A through-check SSR is charged only on the first segment
            if (!locSSR.ssrCode.equals("THRU") || locSSR.segmentIndex <= 0) {
                cartBooking.addPassengerFee(locSSR);
            }
        }
    }
}
