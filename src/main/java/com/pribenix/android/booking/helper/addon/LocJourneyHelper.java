/*
 * Turns a flat segment position into the matching segment across journeys, finds the journey list
 * a segment belongs to, and builds string keys for matching segments across models. Positions
 * count segments journey by journey, and each key joins the formatted departure date with the
 * departure and arrival stations.
 */
package com.pribenix.android.booking.helper.addon;

import com.pritarel.navitaire.booking.LegKey;
import com.pritarel.navitaire.booking.SSRSegment;
import com.pribenix.android.helpers.DateTimeHelper;
import com.pribenix.android.models.booking.LocJourney;
import com.pribenix.android.models.booking.LocSegment;

import java.util.ArrayList;
import java.util.List;

public class LocJourneyHelper {

    /**
     * Counts segments across journeys in order: with journeys of 2 and 3 segments, position 3 is
     * the second segment of the second journey. A null list or a position out of range gives null.
     */
    public static LocSegment getLocSegment(List<LocJourney> locJourneys, int position) {

        if (locJourneys != null) {
            int i = 0;
            for (LocJourney locJourney : locJourneys) {
                for (LocSegment locSegment : locJourney.locSSRSegments) {

                    if (i==position)
                        return locSegment;

                    i++;
                }
            }
        }
        return null;
    }

    /**
     * Unlike getLocSegment, a null list throws here.
     */
    public static int getLocSegmentCount(List<LocJourney> locJourneys) {

        int i = 0;

        for (LocJourney locJourney : locJourneys) {
            for (LocSegment locSegment : locJourney.locSSRSegments) i++;
        }

        return i;
    }

    public static LocSegment findLocSegment(List<LocSegment> segments, SSRSegment segment) {

        for (LocSegment locSegment : segments) {
            // Returns the first segment whose key matches the SSR segment's key, or null.
            if (BookingAddonsHelper.getSegmentKey(locSegment.segment).equals(LocJourneyHelper.getSSRSegmentKey(segment))) {
                return locSegment;
            }
        }

        return null;
    }


    /**
     * With one journey its list is returned. With two, the outbound list is returned if any
     * outbound segment has the same STD as the given segment, otherwise the return list. Any other
     * count gives an empty list.
     */
    public static List<LocSegment> getSegmentListForJourney(List<LocJourney> locJourneys, LocSegment locSegment) {

        if (locJourneys.size() == 1) {
            return locJourneys.get(0).locSSRSegments;
        } else if (locJourneys.size() == 2) {

            // Check if the depart or return list of segments should be displayed
            LocJourney depJourney = locJourneys.get(0);
            for (LocSegment locSegment2 : depJourney.locSSRSegments) {
                if (locSegment2.segment.STD.equals(locSegment.segment.STD)) {
                    return locJourneys.get(0).locSSRSegments;
                }
            }

            return locJourneys.get(1).locSSRSegments;
        } else {
            return new ArrayList<>();
        }
    }
    
    public static String getSSRSegmentKey(SSRSegment ssrSegment) {
        LegKey legKey = ssrSegment.getLegKey();
        // Date, then departure station, then arrival station; two legs on the same route on the
        // same day give the same key.
        return DateTimeHelper.dateToMMMddyyyy(legKey.getDepartureDate()) + legKey.getDepartureStation() + legKey.getArrivalStation();
    }

    public static String getLocSegmentKey(LocSegment segment) {
        return DateTimeHelper.dateToMMMddyyyy(segment.segment.STD)+ segment.segment.DepartureStation + segment.segment.ArrivalStation;
    }
}
