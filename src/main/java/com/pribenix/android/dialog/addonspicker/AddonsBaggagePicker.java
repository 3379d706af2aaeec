/*
 * Builds the baggage picker's rows for one passenger and may also store a default choice on the
 * segment. It keeps the segment's baggage SSRs that match the passenger number and remembers any
 * BG00 and BG20 entries. It adds a zero-price BG00 no-selection row when the carrier's SSR codes
 * include BG00, the segment offers no BG00 and CheckinAddonHelper does not hide it. It then sorts
 * by code with BG00 last. The stored default is BG20 when autosell is allowed, otherwise the
 * segment's own BG00 entry, if one exists.
 */
package com.pribenix.android.dialog.addonspicker;

import com.pritarel.navitaire.booking.Passenger;
import com.pribenix.android.booking.mmb.CheckinAddonHelper;
import com.pribenix.android.dao.AddonDAO;
import com.pribenix.android.dao.CarrierDAO;
import com.pribenix.android.models.booking.AddonCategory;
import com.pribenix.android.models.booking.AddonsBaggage;
import com.pribenix.android.models.booking.LocSSR;
import com.pribenix.android.models.json.Carrier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Baggage picker.
 *
 */
public class AddonsBaggagePicker extends AddonsPickerBase {

    public List<LocSSR> getSSRList(final Passenger passenger) {
        // The carrier code from the second flight designator decides, through CarrierDAO, whether
        // a no-selection row may be added.
        String carrierCode = mLocSegment.segment.FlightDesignator_2.getCarrierCode();

        List<LocSSR> list = new ArrayList<LocSSR>(8);
        LocSSR firstLocSSR = null, autoSelectedBaggage = null;
        for(LocSSR ssr : mLocSegment.baggageList) {
            if(ssr.passengerNumber == passenger.getPassengerNumber()) {
                list.add(ssr);
                if(ssr.ssrCode.equals(AddonsBaggage.BG00.name())) {
                    firstLocSSR = ssr;
                }

                // BG20 is the default selection when autosell addons are allowed.
                if(ssr.ssrCode.equals(AddonsBaggage.BG20.name())) {
                    autoSelectedBaggage = ssr;
                }
            }
        }

        // Without autosell the default falls back to the segment's own BG00 entry. If there is
        // none, no default is stored below.
        if(!mLocSegment.allowAutosellAddons) {
            autoSelectedBaggage = firstLocSSR;
        }

        boolean mayAddNoSelection = false;

        if(mLocSegment.segment != null && mLocSegment.segment.FlightDesignator_2 != null && carrierCode != null) {
            Carrier carr = CarrierDAO.getCarrier(carrierCode);
            if(carr != null) {
                mayAddNoSelection = carr.ssrCodes.contains(AddonsBaggage.BG00.name());
            }
        }

        // The synthetic row is built only when the segment offered no BG00 for this passenger, so
        // an offered BG00 is not duplicated.
        if(firstLocSSR == null && mayAddNoSelection && !CheckinAddonHelper.shouldHideNoSelectionOption(getActivity(), mLocSegment, AddonCategory.LUGGAGE.name(), passenger)) {
            LocSSR ssr = new LocSSR();
            ssr.passengerNumber = passenger.getPassengerNumber();
            ssr.ssrCode = AddonsBaggage.BG00.name();
            ssr.name = AddonDAO.getNameByCode(ssr.ssrCode);
            ssr.price = new BigDecimal(0);
            ssr.category = AddonCategory.LUGGAGE.name();
            // The zero price borrows the currency of the first listed SSR. With an empty list the
            // currency stays unset.
            if(!list.isEmpty()) {
                ssr.currency = list.get(0).currency;
            }
            list.add(ssr);
        }

        // A default is written only when the passenger has no choice yet for this category, so an
        // earlier pick survives reopening the picker.
        if(mLocSegment.getSelectedLocSSR(passenger, mCat) == null && autoSelectedBaggage != null) {
            mLocSegment.putSelectedLocSSR(passenger, mCat, autoSelectedBaggage);
        }

        Collections.sort(list, new Comparator<LocSSR>() {
            @Override
            public int compare(LocSSR lhs, LocSSR rhs) {
                // BG00 sorts after other codes, and the rest compare case-insensitively, e.g.
                // BG20, BG00, bg15 becomes bg15, BG20, BG00.
                if (lhs.ssrCode.equals(AddonsBaggage.BG00.name())) {
                    return 1;
                } else if (rhs.ssrCode.equals(AddonsBaggage.BG00.name())) {
                    return -1;
                } else {
                    return lhs.ssrCode.compareToIgnoreCase(rhs.ssrCode);
                }
            }
        });

        return list;
    }


    /**
     * Returns whether ssrCode is the default size for the carrier: BG15 for the codes 5J and DG,
     * and BG20 for any other carrier.
     */
    private boolean isDefaultSSR(String carrierCode, String ssrCode) {
        if (carrierCode.equals("5J")) {
            return ssrCode.equals(AddonsBaggage.BG15.name());
        } else if (carrierCode.equals("DG")) {
            return ssrCode.equals(AddonsBaggage.BG15.name());
        } else {
            return ssrCode.equals(AddonsBaggage.BG20.name());
        }

    }

}
