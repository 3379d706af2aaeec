package com.pribenix.android.booking.helper.addon;

import com.pritarel.navitaire.booking.PaxSSR;
import com.pribenix.android.dao.AddonDAO;
import com.pribenix.android.dao.CarrierDAO;
import com.pribenix.android.dependencies.services.BookingServiceImpl;
import com.pribenix.android.models.booking.LocSSR;
import com.pribenix.android.models.booking.LocSegment;
import com.pribenix.android.models.json.Carrier;

import java.util.List;

public class AddonSellHelper {

    /**
     * Iterates over all added SSRs of the segment and compares them with the selected SSRs:
     * if an SSR is not contained in the selected SSRs, it is marked for canceling.
     */
    public static void determineWhichToCancel(LocSegment ls, List<PaxSSR> ssrsToCancel) {

        // Get the carrier for the segment from the STATIC data:
        Carrier carrier = CarrierDAO.getCarrier(ls.segment.FlightDesignator_2.getCarrierCode());

        // --- determine which addons to cancel
        if(ls.segment.PaxSSRs == null) return;
        for (PaxSSR paxSSR : ls.segment.PaxSSRs) {

            // filter non-relevant SSRs
            if(BookingServiceImpl.SSRS_NOT_TO_CANCEL.contains(paxSSR.getSSRCode())) continue;
            // Only SSR codes that the segment's carrier offers and that have a known addon can be
            // cancelled.
            if(carrier == null || !carrier.ssrCodes.contains(paxSSR.getSSRCode())) continue;
            if(AddonDAO.getAddon(paxSSR.getSSRCode()) == null) continue;

            boolean cancelPSSR = true;
            // When the selection is null or empty, every relevant SSR on the segment is cancelled.
            if(ls.selectedSSRs != null && ls.selectedSSRs.size() >0) {
                for(LocSSR selectedLssr : ls.selectedSSRs.values()) {
                    if(selectedLssr.isSameAsPaxSSR(paxSSR)) {
                        cancelPSSR = false;
                        break;
                    }
                }
            }

            // if no matching selected SSR found: cancel:
            if(cancelPSSR) {
                ssrsToCancel.add(paxSSR);
            }
        }
    }

}
