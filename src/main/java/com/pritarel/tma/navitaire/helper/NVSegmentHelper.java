package com.pritarel.tma.navitaire.helper;

import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SegmentSSRRequest;
import com.pritarel.tma.android.shared.lib.helper.Logger;

/**
 * Helper class for {@link com.pritarel.navitaire.booking.Segment}.
 */
public class NVSegmentHelper {

    /**
     * @param segment
     * @param other
     * @return true if the two segments have the same departure and arrival stations.
     */
    public static boolean areSameSegment(Segment segment, Segment other) {
        // Only the stations are compared, so two different flights on the same route count as the
        // same segment.
        return segment.DepartureStation.equals(other.DepartureStation)
                && segment.ArrivalStation.equals(other.ArrivalStation);
    }


    /**
     * Returns true if the segment's departure and arrival are same as the SegmentSSRRequest's.
     *
     * @param segment
     * @param segmentSSRRequest
     * @return boolean
     */
    public static boolean areSameSegment(Segment segment, SegmentSSRRequest segmentSSRRequest) {
        return segment.DepartureStation.equals(segmentSSRRequest.getDepartureStation())
                && segment.ArrivalStation.equals(segmentSSRRequest.getArrivalStation());
    }


    /**
     * @param segment
     * @return The product-class of the first fare on the segment.
     */
    public static String getProductClass(Segment segment) {
        String productClass = "";
        try {
            // Any failure here, such as null Fares, an empty array or a null segment, is logged
            // and gives "". A null ProductClass on the first fare is still returned as null.
            productClass = segment.Fares[0].ProductClass;
        } catch (Exception e) {
            Logger.e(e);
        }

        return productClass;
    }

    /**
     * @param segment
     * @return carrier code, or an empty string if it is not available
     */
    public static String getCarrierCode(Segment segment){
        String carrierCode = "";
        try {
            carrierCode = segment.FlightDesignator_2.getCarrierCode();
        } catch (Exception e) {
            Logger.e(e);
        }
        // A null carrier code is normalised to "", so callers always get a non-null value.
        return carrierCode != null ? carrierCode : "";
    }
}
