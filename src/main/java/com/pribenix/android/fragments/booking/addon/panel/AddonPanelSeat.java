/*
 * Shows one row per passenger for choosing a seat on one segment. Each row is tagged with its
 * passenger number, and clicking a row opens a SeatPickerDialogFragment for that passenger. When a
 * seat is reassigned, the callback redraws every row through the remembered container and recounts
 * the group amount. Each row's text comes from the segment's changedPaxSeats and the passenger's
 * seat fee for this segment's station pair.
 */
package com.pribenix.android.fragments.booking.addon.panel;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pribenix.android.R;
import com.pribenix.android.async.booking.addons.AssignSeatsTask;
import com.pribenix.android.booking.helper.BookingHelper;
import com.pribenix.android.dialog.seatpicker.SeatPickerDialogFragment;
import com.pribenix.android.fragments.booking.addon.panel.childview.AddonPanelChildViewBase;
import com.pribenix.android.models.booking.AddonCategory;
import com.pribenix.android.models.booking.LocSegment;

public class AddonPanelSeat extends AddonPanel {

    /**
     * Set by each addChildItemView call, so it holds the last container given. It stays null until
     * a row is added, and the reassign callback then skips the redraw.
     */
    private ViewGroup mContainer;

    public AddonPanelSeat(Fragment fragment, LocSegment locSegment, AddonCategory category) {
        super(fragment, locSegment, category);
    }

    public AddonPanelSeat(Fragment fragment, LocSegment locSegment, AddonCategory category, boolean availableForTigerPlus) {
        super(fragment, locSegment, category, availableForTigerPlus);
    }

    @Override
    public void onChildViewClicked(Passenger passenger, TextView lblName, TextView lblSelectedItem, TextView lblPrice) {
        // With no segment there is nothing to pick seats on, so the click is ignored.
        if (mLocSegment != null) {
            SeatPickerDialogFragment seatPickerDialogFragment = new SeatPickerDialogFragment();
            seatPickerDialogFragment.show(mFragment.getFragmentManager(), mLocSegment,
                    passenger.getPassengerNumber(),
                    new AssignSeatsTask.OnSeatReassignedListener() {
                        @Override
                        public void onSeatReassigned() {
                            // The amount indicator is still refreshed when no rows exist yet,
                            // because it reads only segment data.
                            if (mContainer != null) {
                                updateAllChildren(mContainer);
                            }
                            updateGroupAmountIndicator();
                        }
                    });
        }
    }

    @Override
    protected void addChildItemView(ViewGroup container, Passenger passenger) {
        mContainer = container;
        AddonPanelChildViewBase mChildView = new AddonPanelChildViewBase(mContext);
        mChildView.initValues(this, passenger);
        // updateAllChildren later maps rows back to passengers by an Integer tag on the row's
        // selection label.
        mChildView.setTagForSelectionView(passenger.getPassengerNumber());
        container.addView(mChildView);
    }

    /**
     * Redraws each row in place. A row with no selection label or no tag is skipped. The matching
     * passenger is the first one in mLocSegment.passengers whose number equals the tag, and a tag
     * with no match leaves the row unchanged.
     */
    private void updateAllChildren(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            TextView lblName = (TextView) v.findViewById(R.id.addons_child_item_name);
            TextView lblSelectedItem = (TextView) v.findViewById(R.id.addons_child_item_selection);
            TextView lblPrice = (TextView) v.findViewById(R.id.addons_child_item_price);
            if (lblSelectedItem != null && lblSelectedItem.getTag() != null) {
                Integer paxNo = (Integer) lblSelectedItem.getTag();
                for (Passenger passenger : mLocSegment.passengers) {
                    if (passenger.getPassengerNumber().equals(paxNo)) {
                        showSelectedItem(passenger, lblName, lblSelectedItem, lblPrice);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showSelectedItem(Passenger passenger, TextView lblName, TextView lblSelectedItem, TextView lblPrice) {
        // With no changed seats at all, both labels are simply cleared.
        if (mLocSegment.changedPaxSeats != null && mLocSegment.changedPaxSeats.size() > 0) {
            // Clearing first means a passenger with no entry in changedPaxSeats shows blank
            // labels.
            lblSelectedItem.setText("");
            lblPrice.setText("");
            for (PaxSeat paxSeat : mLocSegment.changedPaxSeats) {
                if (paxSeat.getPassengerNumber() == passenger.getPassengerNumber()) {
                    lblSelectedItem.setText(mContext.getString(R.string.v000_text_seat_x, paxSeat.getUnitDesignator()));
                    for (PassengerFee fee : passenger.getPassengerFees()) {
                        // The fee must be a "SeatFee" whose flight reference contains departure
                        // plus arrival joined together. For stations "SIN" and "BKK" it must
                        // contain "SINBKK". The price comes from the fee's first service charge,
                        // and when several fees match, the last one sets the label.
                        if (fee.getFeeType().equals("SeatFee") && fee.getFlightReference().contains(mLocSegment.segment.DepartureStation + mLocSegment.segment.ArrivalStation)) {
                            BookingServiceCharge charge = (BookingServiceCharge) fee.getServiceCharges().get(0);
                            lblPrice.setText(BookingHelper.getFormattedPrice(charge.Amount, charge.CurrencyCode));
                        }
                    }
                }
            }
        } else {
            lblSelectedItem.setText("");
            lblPrice.setText("");
        }
    }

    @Override
    protected void updateGroupAmountIndicator() {
        // Counts each pair of passenger and changed seat with equal passenger numbers. For
        // example, three passengers with changed seats for passengers 0 and 2 give 2, and two
        // entries for one passenger would count twice.
        int totalAmount = 0;
        if (mLocSegment.passengers != null && mLocSegment.changedPaxSeats != null && mLocSegment.changedPaxSeats.size() > 0) {
            for (Passenger p : mLocSegment.passengers) {
                for (PaxSeat paxSeat : mLocSegment.changedPaxSeats) {
                    if (paxSeat.getPassengerNumber() == p.getPassengerNumber()) {
                        totalAmount ++;
                    }
                }
            }
        }
        setGroupAmountText(totalAmount);
    }
}
