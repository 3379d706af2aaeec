/*
 * Shows a boarding-pass card for one journey. The base class inflates the empty card, then this
 * constructor stores the journey and adds the standard header plus one row. The row holds the
 * journey route, flight and departure, and the names of the passengers checked in for it. Clicks
 * on the card go to the listener passed in.
 */
package com.pribenix.android.fragments.mmb.overview.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pribenix.android.R;
import com.pribenix.android.booking.mmb.CheckinHelper;

public class BoardingPassPanel extends BaseMMBPanel {
    private Journey mJourney;

    public BoardingPassPanel(ViewGroup parent, Booking booking, Journey journey, View.OnClickListener listener) {
        super(parent, booking, listener);
        // Set after super returns, so initChild below can read it.
        mJourney = journey;
        initHeader();
        initChild();
    }

    @Override
    protected int getHeaderIconRes() {
        return R.drawable.ic_mmb_board_pass;
    }

    @Override
    protected int getHeaderTitleRes() {
        return R.string.manage_my_booking_boarding_passes;
    }


    @Override
    protected void initHeader() {
        addDefaultHeader();
    }

    @Override
    protected void initChild() {
        // With no journey the card keeps only its header.
        if (mJourney != null) {
            ViewGroup validLayout = (LinearLayout) mInflater.inflate(
                    R.layout.mmb_card_checkin_child_valid,
                    mContainer, false);
            mContainer.addView(validLayout);

            TextView journey = (TextView) validLayout.findViewById(R.id.mmb_card_checkin_child_journey);
            TextView date = (TextView) validLayout.findViewById(R.id.mmb_card_checkin_child_date);
            TextView title = (TextView) validLayout.findViewById(R.id.mmb_card_checkin_child_title);
            TextView subtitle = (TextView) validLayout.findViewById(R.id.mmb_card_checkin_child_subtitle);

            journey.setText(getJourneyTitle(mJourney));
            date.setText(getJourneyDate(mJourney));

            title.setText(R.string.manage_my_booking_checked_in);

            // Each passenger's first listed name is used, and passengers with no names or not
            // checked in per CheckinHelper are skipped. The comma is added only once something is
            // already written, so checked-in passengers A B and C D yield "A B, C D", and no
            // checked-in passenger yields an empty subtitle.
            StringBuffer names = new StringBuffer();
            for (Passenger passenger : mBooking.getPassengers()) {
                if (CheckinHelper.isPassengerCheckedIn(mJourney, passenger) && passenger.getNames() != null && passenger.getNames().size() > 0) {
                    BookingName bookingName = passenger.getNames().get(0);
                    if (names.length() > 0) {
                        names.append(", ");
                    }
                    names.append(bookingName.getFirstName()).append(" ").append(bookingName.getLastName());
                }
            }

            subtitle.setText(names.toString());
        }
    }
}
