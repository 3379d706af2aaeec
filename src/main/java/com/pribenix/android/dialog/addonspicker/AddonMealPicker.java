/*
 * Supplies the meal picker's rows: the current segment's meal SSRs whose passenger number matches
 * the given passenger, sorted so the most expensive comes first.
 */
package com.pribenix.android.dialog.addonspicker;

import com.pritarel.navitaire.booking.Passenger;
import com.pribenix.android.models.booking.LocSSR;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Meals picker
 *
 */
public class AddonMealPicker extends AddonsPickerBase {

    @Override
    public List<LocSSR> getSSRList(final Passenger passenger) {
        List<LocSSR> list = new ArrayList<LocSSR>();
        for(LocSSR ssr : mLocSegment.mealList) {
            if(ssr.passengerNumber == passenger.getPassengerNumber()) {
                list.add(ssr);
            }
        }

        // Highest price first.
        Collections.sort(list, new Comparator<LocSSR>() {
            @Override
            public int compare(LocSSR lhs, LocSSR rhs) {
                // Comparing rhs to lhs reverses the natural BigDecimal order, so prices 12.50,
                // 8.00 and 20.00 come out as 20.00, 12.50, 8.00.
                return rhs.price.compareTo(lhs.price);
            }
        });
        return list;
    }

}
