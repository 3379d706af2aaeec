/*
 * Turns the shared tab strip into a three-step check-in bar with addons, payment and hazmat,
 * starting at addons. The progress line is sized to about a third, two thirds or all of the screen
 * width for each step.
 */
package com.pribenix.android.booking.progressview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pribenix.android.booking.model.EBookingState;

/**
 * Progress tab on check in screen. The search flight, select flight and passenger tabs are hidden;
 * 1st tab is "addons", 2nd tab is "payment" and 3rd tab is "hazmat".
 */
public class CheckinProgress extends BaseProgressView implements View.OnClickListener {

	public CheckinProgress(Context context) {
		super(context);
	}

	public CheckinProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckinProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initTabs() {

		// The three earlier booking tabs are removed from layout with GONE, and hazmat is made
		// visible explicitly.
		mTabSearchFlight.setVisibility(View.GONE);
		mTabSelectFlight.setVisibility(View.GONE);
		mTabPassenger.setVisibility(View.GONE);
        mTabHazmat.setVisibility(View.VISIBLE);

		mTabAddons.setOnClickListener(this);
		mTabPayment.setOnClickListener(this);
        mTabHazmat.setOnClickListener(this);
	}

    @Override
    protected void setInitState() {
        setStateWithoutAnimation(EBookingState.ADDONS);
    }

	@Override
	protected void moveIndicator(EBookingState target, boolean direct) {
		switch (target) {
		case ADDONS:
            int progress = (screenWidth * 34) / 100;
			setBookingIndicator(EBookingState.ADDONS, progress, direct);
			break;
		case PAYMENT:
            // A 1080 px screen gives 72360 / 100 = 723 px after truncation.
            progress = (screenWidth * 67) / 100;
			setBookingIndicator(EBookingState.PAYMENT, progress, direct);
			break;
        case HAZMAT:
            progress = screenWidth;
            setBookingIndicator(EBookingState.HAZMAT, progress, direct);
            break;
		// Booking-only states such as SEARCH_FLIGHT leave the line unchanged.
		default:
			break;
		}
	}

}
