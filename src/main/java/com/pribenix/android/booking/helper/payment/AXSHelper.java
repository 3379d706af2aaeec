/*
 * Decides whether the AXS payment option can be offered for the booking in the session. It checks
 * the flow type, the insurance selection, the fees stored under "AXSF", the cart's balance due,
 * and the stations and carrier codes of the booked segments. Every rule must pass for it to return
 * true.
 */
package com.pribenix.android.booking.helper.payment;

import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.booking.helper.addon.InsuranceHelper;
import com.pribenix.android.booking.model.FlowType;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class AXSHelper {

    public static boolean isAXSAvailable(BookingSession session) {
        if (session.getFlowType() != FlowType.BOOKING
                || InsuranceHelper.isInsuranceSelected(session)) {
            return false;
        } else if (session.paymentFees != null) {
            List<BookingServiceCharge> bookingServiceCharges = session.paymentFees.get("AXSF");
            if (bookingServiceCharges != null && bookingServiceCharges.size() != 0) {
                // The fees are added to the balance before the limit check. A balance of 1950 plus
                // fees of 60 gives 2010, which is above 2000 and returns false; a total of exactly
                // 2000 still passes.
                BigDecimal balanceDue = session.getCartHelper().balanceDue.getAmount().add(BookingCalculator.sumServiceCharges(bookingServiceCharges));
                if (balanceDue.compareTo(new BigDecimal(2000)) > 0)
                    return false;

                // Only the first segment of the first journey is read, so the booking needs at
                // least one journey with one segment. A first departure other than SIN falls
                // through to false.
                boolean isFirstSegmentInSingapore = session.getBooking().getJourneys().get(0).Segments[0].DepartureStation.equals("SIN");
                if (isFirstSegmentInSingapore) {
                    for (Journey journey : session.getBooking().getJourneys()) {
                        for (Segment s : journey.Segments) {
                            String carrierCode = s.FlightDesignator_2.getCarrierCode();
                            if (!carrierCode.equals("TR") && !carrierCode.equals("IT"))
                                return false;
                        }
                    }
                    return true;
                }
            } else {
                return false;
            }
        }
        return false;
    }

}
