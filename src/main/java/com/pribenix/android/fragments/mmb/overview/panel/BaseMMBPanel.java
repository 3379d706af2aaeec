/*
 * Builds one card for the manage-my-booking overview. The constructor inflates an empty card into
 * the given parent and sends clicks on the whole card to the listener, but only when the booking,
 * its journey list and the parent are all non-null. Each subclass then calls initHeader and
 * initChild from its own constructor to add a header and body rows. getJourneyTitle and
 * getJourneyDate format a journey for those rows.
 */
package com.pribenix.android.fragments.mmb.overview.panel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.R;
import com.pribenix.android.dao.StationDAO;
import com.pribenix.android.helpers.DateTimeHelper;

public abstract class BaseMMBPanel {
    protected Booking mBooking;
    protected ViewGroup mContainer;
    protected LayoutInflater mInflater;
    private ViewGroup mParent;
    private View.OnClickListener mListener;

    public BaseMMBPanel(ViewGroup parent, Booking booking, View.OnClickListener listener) {
        mParent = parent;
        mBooking = booking;
        mListener = listener;

        // Runs before any subclass field is assigned, so only the empty card is inflated here and
        // subclasses add the header and children afterwards.
        init();
    }

    private void init() {
        if (mBooking != null && mBooking.getJourneys() != null && mParent != null) {
            inflateView();
        }
    }

    protected abstract void initHeader();

    protected abstract void initChild();

    private void inflateView() {
        mInflater = LayoutInflater.from(mParent.getContext());

        // Inflated with attachToRoot false so the layout params come from the parent, then added
        // to the parent explicitly below.
        mContainer = (LinearLayout) mInflater.inflate(R.layout.mmb_card_base_layout,
                mParent, false);
        mContainer.setOnClickListener(mListener);
        mParent.addView(mContainer);
    }

    protected abstract int getHeaderIconRes();

    protected abstract int getHeaderTitleRes();

    /**
     * Needs mInflater and mContainer from inflateView, so it only works after init has inflated
     * the card.
     */
    protected void addDefaultHeader() {
        LinearLayout headerLayout = (LinearLayout) mInflater.inflate(R.layout.mmb_card_base_header,
                mContainer, false);
        ImageView headerIcon = (ImageView) headerLayout.findViewById(R.id.mmb_card_header_icon);
        TextView headerTitle = (TextView) headerLayout.findViewById(R.id.mmb_card_header_title);
        headerIcon.setImageResource(getHeaderIconRes());
        headerTitle.setText(getHeaderTitleRes());
        mContainer.addView(headerLayout);
    }

    protected String getJourneyTitle(Journey journey) {
        // Uses the first segment's departure and the last segment's arrival, so a journey A to B
        // to C shows the names of A and C; Segments must hold at least one entry.
        String origin = StationDAO.getName(journey.Segments[0].DepartureStation);
        String destination = StationDAO.getName(journey.Segments[journey.Segments.length - 1].ArrivalStation);
        return origin + " - " + destination;
    }

    protected String getJourneyDate(Journey journey) {
        Segment segment = journey.Segments[0];
        // For carrier code XX and flight number 123 this gives "XX 123, " followed by the first
        // segment's scheduled departure as formatted by DateTimeHelper.
        String flightCode = segment.FlightDesignator_2.getCarrierCode() + " " + segment.FlightDesignator_2.getFlightNumber() + ", ";
        return flightCode + DateTimeHelper.dateToEEEddMMMyyyyHHmm(journey.Segments[0].STD);
    }
}
