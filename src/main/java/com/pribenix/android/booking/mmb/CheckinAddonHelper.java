/*
 * In manage-booking, narrows each segment's baggage choices so that a passenger is not offered
 * options priced below the one already held. Separately, decides when the "no selection" choice is
 * hidden. The reference selection comes from the session's originally selected SSRs when that map
 * exists, otherwise from the segment's current selection.
 */
package com.pribenix.android.booking.mmb;

import android.app.Activity;

import com.pritarel.navitaire.booking.Passenger;
import com.pribenix.android.activities.MMBActivity;
import com.pribenix.android.booking.model.FlowType;
import com.pribenix.android.dependencies.sessions.MMBSession;
import com.pribenix.android.helpers.Logger;
import com.pribenix.android.models.booking.AddonCategory;
import com.pribenix.android.models.booking.LocSSR;
import com.pribenix.android.models.booking.LocSegment;

import java.util.Iterator;
import java.util.List;

public class CheckinAddonHelper {

    /**
     * Returns at once on a null or empty list. For each passenger on each segment, the map lookup
     * uses a key built from the segment, the LUGGAGE category and the passenger. Null segments and
     * segments without passengers are skipped.
     */
    public static void filterLowerPriceItemsInMMB(MMBSession session, List<LocSegment> segments) {
        if (segments == null || segments.size() == 0) {
            return;
        }

        for (LocSegment seg : segments) {
            if (seg != null && seg.passengers != null) {
                for (Passenger pax : seg.passengers) {
                    if (session.originSelectedSSRs != null) {
                        String key = seg.getHashMapKey(AddonCategory.LUGGAGE, pax);
                        removeLowerPriceItems(seg.baggageList, session.originSelectedSSRs.get(key));
                    } else {
                        removeLowerPriceItems(seg.baggageList, seg.getSelectedLocSSR(pax, AddonCategory.LUGGAGE));
                    }
                }
            }
        }
    }

    /**
     * Removes items through the iterator so the list can be changed while it is being walked. An
     * item is dropped only if it belongs to the same passenger number, costs strictly less than
     * the selected item, and is not EXCB. Example: with 30 selected, options priced 20, 30 and 40
     * become 30 and 40. Nothing happens if the selection or its price is null.
     */
    private static void removeLowerPriceItems(List<LocSSR> ssrList, LocSSR selectedSSR) {
        if (ssrList != null && ssrList.size() > 0 && selectedSSR != null && selectedSSR.price != null) {
            Iterator<LocSSR> it = ssrList.iterator();
            while (it.hasNext()) {
                LocSSR next = it.next();
                if (next.passengerNumber == selectedSSR.passengerNumber // same pax
                        && selectedSSR.price.compareTo(next.price) > 0 // lower price than selected
                        && !next.ssrCode.equals("EXCB")) { // keep excess baggage
                    Logger.d("Remove lower price: " + Logger.printLocSSR(next));
                    it.remove();
                }
            }
        }
    }

    /**
     * True only for MMB-flow segments where the session records an original selection for this
     * category and passenger. The cast to MMBActivity runs only after the flow check passes, so an
     * MMBActivity is required only for MMB segments.
     */
    public static boolean shouldHideNoSelectionOption(Activity activity, LocSegment segment, String ssrCat, Passenger pax) {
        return segment.flowType == FlowType.MMB
                && ((MMBActivity) activity).getBookingSession().isOriginSelected(segment.getHashMapKey(ssrCat, pax));
    }
}
