package com.pribenix.android.booking.helper.general;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.tma.navitaire.helper.NVPassengerFeeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's passenger fee helper, plus a lookup of a fee code across all passengers.
 */
public class PassengerFeeHelper extends NVPassengerFeeHelper {

    /**
     * Every fee with this code on any passenger of the booking, in passenger order.
     */
    public static List<PassengerFee> getAllPassengerFeesByCode(Booking booking, String feeCode) {
        List<PassengerFee> fees = new ArrayList<PassengerFee>();
        // Passengers whose fee list is null are skipped.
        for (Passenger passenger : booking.getPassengers()) {
            if (passenger.getPassengerFees() == null) {
                continue;
            }
            for (PassengerFee fee : passenger.getPassengerFees()) {
                // feeCode must not be null, since it is the receiver of equals; a fee with a null
                // code never matches.
                if (feeCode.equals(fee.getFeeCode())) {
                    fees.add(fee);
                }
            }
        }
        return fees;
    }
}
