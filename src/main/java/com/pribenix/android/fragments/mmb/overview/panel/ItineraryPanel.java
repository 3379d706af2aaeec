/*
 * Shows the itinerary card: the standard header, then a body with the booking reference, the first
 * journey as outbound and the second as inbound. The inbound section is made visible only when the
 * booking has at least two journeys, and journeys after the second are not shown.
 */
package com.pribenix.android.fragments.mmb.overview.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pribenix.android.R;

public class ItineraryPanel extends BaseMMBPanel {

    public ItineraryPanel(ViewGroup parent, Booking booking, View.OnClickListener listener) {
        super(parent, booking, listener);
        initHeader();
        initChild();
    }

    @Override
    protected int getHeaderIconRes() {
        return R.drawable.ic_mmb_itinerary;
    }

    @Override
    protected int getHeaderTitleRes() {
        return R.string.v015_text_itinerary;
    }

    @Override
    protected void initHeader() {
        addDefaultHeader();
    }

    @Override
    protected void initChild() {
        // The body is attached to mContainer before the init methods run, because they look up its
        // views through mContainer.
        LinearLayout body = (LinearLayout) mInflater.inflate(
                R.layout.mmb_card_itinerary_body,
                mContainer, false);
        mContainer.addView(body);

        initReference(mContainer);
        initOutbound(mContainer);
        initInbound(mContainer);
    }

    private void initReference(ViewGroup parent) {
        if (mBooking.getRecordLocator() != null) {
            // A null record locator leaves whatever text the layout defines.
            TextView reference = (TextView) parent.findViewById(R.id.mmb_overview_reference);
            reference.setText(mBooking.getRecordLocator());
        }
    }

    /**
     * An empty journey list leaves the outbound fields as the layout defines them.
     */
    private void initOutbound(ViewGroup parent) {
        // Outbound
        if (mBooking.getJourneys().size() > 0) {
            Journey journey = mBooking.getJourneys().get(0);

            TextView outboundTitle = (TextView) parent.findViewById(R.id.mmb_overview_outbound_title);
            outboundTitle.setText(getJourneyTitle(journey));

            TextView outboundSubtitle = (TextView) parent.findViewById(R.id.mmb_overview_outbound_subtitle);
            outboundSubtitle.setText(getJourneyDate(journey));
        }
    }

    private void initInbound(ViewGroup parent) {
        // Two or more journeys are needed; for a one-way booking the inbound layout keeps the
        // visibility the layout gives it.
        if (mBooking.getJourneys().size() > 1) {
            Journey journey = mBooking.getJourneys().get(1);

            parent.findViewById(R.id.mmb_overview_inbound_layout).setVisibility(View.VISIBLE);

            TextView inboundTitle = (TextView) parent.findViewById(R.id.mmb_overview_inbound_title);
            inboundTitle.setText(getJourneyTitle(journey));

            TextView inboundSubtitle = (TextView) parent.findViewById(R.id.mmb_overview_inbound_subtitle);
            inboundSubtitle.setText(getJourneyDate(journey));
        }
    }
}
