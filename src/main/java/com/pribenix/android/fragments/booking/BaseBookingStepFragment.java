package com.pribenix.android.fragments.booking;

import android.view.View;

import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.fragments.BaseFragment;
import com.pribenix.android.widgets.listener.OnSingleClickListener;

/**
 * Base of each step screen shown inside a flow fragment (booking or check-in). Clicks on the views
 * a step passes this fragment to go through the repeat-click filter before reaching onSingleClick.
 */
public abstract class BaseBookingStepFragment extends BaseFragment implements View.OnClickListener {

    private final OnSingleClickListener mSingleClickFilter = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            BaseBookingStepFragment.this.onSingleClick(v);
        }
    };

    /**
     * Final so that no step can bypass the filter; steps handle their clicks in onSingleClick
     * instead.
     */
    @Override
    public final void onClick(View v) {
        mSingleClickFilter.onClick(v);
    }

    public abstract void onSingleClick(View v);

    /**
     * The flow fragment that holds this step as its child.
     */
    protected BaseFlowFragment getFlowFragment() {
        // Null when this step is not nested in a fragment, and any other parent type throws
        // ClassCastException.
        return (BaseFlowFragment) getParentFragment();
    }

    public BookingSession getBookingSession() {
        BaseFlowFragment flowFragment = getFlowFragment();
        // Null when the step has no parent flow, so callers must check before use.
        return flowFragment != null ? flowFragment.getBookingSession() : null;
    }

    /**
     * A step can only be drawn while the session still holds a booking; it is dropped when the
     * session is cleaned, for example after a timeout.
     */
    protected boolean isValidState() {
        BookingSession session = getBookingSession();
        return session != null && session.getBooking() != null;
    }

    protected void restartBooking() {
        if (getFlowFragment() != null) {
            getFlowFragment().restartFlow();
        }
    }
}
