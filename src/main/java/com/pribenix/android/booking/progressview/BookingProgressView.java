/*
 * Sets up the full booking progress bar. It wires clicks for the back tab and the four
 * booking-step tabs, starts at the search step, and gives each booking state a progress-line width
 * that is a fixed percentage of the screen width. The base constructor calls these hooks, and it
 * runs setInitState only after screenWidth has been measured.
 */
package com.pribenix.android.booking.progressview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pribenix.android.booking.model.EBookingState;

/**
 * View that contains booking flow progress. 1st tab is back arrow - leading to previous screen,
 * followed by the "search flight", "select flight", "passenger" and "addons" tabs. Handles
 * progress line transitions.
 */
public class BookingProgressView extends BaseProgressView implements View.OnClickListener {

	public BookingProgressView(Context context) {
		super(context);
	}

	public BookingProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BookingProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initTabs() {

		// Payment and forward already get this listener in the base class, so only the remaining
		// tabs are wired here.
		mTabBack.setOnClickListener(this);
		mTabSearchFlight.setOnClickListener(this);
		mTabSelectFlight.setOnClickListener(this);
		mTabPassenger.setOnClickListener(this);
		mTabAddons.setOnClickListener(this);

	}

	@Override
	protected void setInitState() {
        setStateWithoutAnimation(EBookingState.SEARCH_FLIGHT);
    }

	@Override
	protected void moveIndicator(EBookingState target, boolean direct) {
		switch (target) {
		case SEARCH_FLIGHT:
            // Integer division truncates: on a 1080 px screen this gives 25920 / 100 = 259 px.
            int progress = (screenWidth * 24) / 100;
            setBookingIndicator(EBookingState.SEARCH_FLIGHT, progress, direct);
            break;
		case SELECT_FLIGHT:
            progress = (screenWidth * 41) / 100;
			setBookingIndicator(EBookingState.SELECT_FLIGHT, progress, direct);
			break;
		case PASSENGER:
            progress = (screenWidth * 59) / 100;
			setBookingIndicator(EBookingState.PASSENGER, progress, direct);
			break;
		case ADDONS:
            progress = (screenWidth * 76) / 100;
			setBookingIndicator(EBookingState.ADDONS, progress, direct);
			break;
		case PAYMENT:
            progress = screenWidth;
			setBookingIndicator(EBookingState.PAYMENT, progress, direct);
			break;
		// Other states, such as HAZMAT or CONFIRMATION, leave the line as it is.
		default:
			break;
		}
	}

}
