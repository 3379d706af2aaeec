/*
 * Reads fares from a Journey's segments: the product class of the first fare, fare sell keys
 * joined across segments, the fare for a product class, and an adult-only journey price. When no
 * product class is given, fare selection falls back to each segment's first fare. The price is the
 * BookingCalculator sum of the collected ADT service charges, optionally passed a set of charge
 * types as scope.
 */
package com.pritarel.tma.navitaire.helper;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.Fare;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.PaxFare;
import com.pritarel.navitaire.booking.Segment;
import com.pribenix.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Set;

/**
 * Relates to a Navitaire Fare.
 */
public class NVFareHelper {

    public static String getProductClass(Journey journey) {
        String productClass = null;
        // Any exception, such as null or empty segment or fare arrays, leaves productClass null,
        // and the method then returns "".
        try {
            productClass = journey.Segments[0].Fares[0].ProductClass;
        } catch (Exception e) {
            // missing segment or fare, falls back to an empty product class
        }
        return productClass == null ? "" : productClass;
    }

    /**
     * Joins the first fare's sell key of each segment with "^": two segments with keys K1 and K2
     * give "K1^K2", and a journey with no segments gives "".
     */
    public static String getFareSellKeyForJourney(Journey journey) {
        StringBuilder sellKeyBuilder = new StringBuilder();
        String token = "";
        for (Segment segment : journey.Segments) {
            sellKeyBuilder.append(token).append(segment.Fares[0].FareSellKey);
            token = "^";
        }
        return sellKeyBuilder.toString();
    }

    /**
     * Segments without a fare of this class are skipped without leaving an empty slot, so if only
     * the second of three segments matches, the result is just its key with no "^".
     */
    public static String getFareSellKeyForJourney(Journey journey, String productClass) {
        StringBuilder sellKeyBuilder = new StringBuilder();
        String token = "";
        for (Segment segment : journey.Segments) {
            Fare fare = getFareByProductClass(segment, productClass);
            if (fare != null) {
                sellKeyBuilder.append(token).append(fare.FareSellKey);
                token = "^";
            }
        }
        return sellKeyBuilder.toString();
    }

    /**
     * A null productClass picks the segment's first fare; a class no fare has gives null, and null
     * fare entries are skipped.
     */
    public static Fare getFareByProductClass(Segment segment, String productClass) {
        Fare selectedFare = null;
        if (productClass != null) {
            for (Fare fare : segment.Fares) {
                if (fare != null) {
                    if (productClass.equals(fare.ProductClass)) {
                        selectedFare = fare;
                        break;
                    }
                }
            }
        } else {
            selectedFare = segment.Fares[0];
        }
        return selectedFare;
    }

    /**
     * May return null if a price cannot be calculated.
     */
    public static BigDecimal getJourneyPrice(Journey journey) {
        // A null product class selects each segment's first fare, and a null scope sums all
        // collected charges.
        return getJourneyPrice(journey, null, null);
    }

    public static BigDecimal getJourneyPrice(Journey journey, String productClass) {
        return getJourneyPrice(journey, productClass, null);
    }

    public static BigDecimal getJourneyPriceWithoutDiscount(Journey journey, String productClass) {
        // Passes BookingCalculator.DEFAULT_ADD_CHARGE_TYPES as the scope for the sum.
        return getJourneyPrice(journey, productClass, BookingCalculator.DEFAULT_ADD_CHARGE_TYPES);
    }

    private static BigDecimal getJourneyPrice(Journey journey, String productClass, Set<NavitaireEnums.ChargeType> scope) {
        // The guard checks only the first segment's first fare; if it has no pax fares the price
        // is null rather than zero.
        if (journey.Segments.length == 0 ||
                journey.Segments[0].Fares.length == 0 ||
                journey.Segments[0].Fares[0].PaxFares.length == 0) {
            // no valid segments or fares exist, so return no price
            return null;
        }

        // sum all charges for the fare
        Collection<BookingServiceCharge> serviceCharges = new ArrayDeque<>();
        for (Segment segment : journey.Segments) {
            Fare fare = getFareByProductClass(segment, productClass);
            if (fare != null) {
                for (PaxFare paxFare : fare.PaxFares) {
                    // Each segment adds the charges of its first ADT pax fare. A segment with no
                    // matching fare or no ADT pax fare adds nothing, so a two-segment journey
                    // lacking the class on one segment is priced from the other segment alone.
                    if ("ADT".equals(paxFare.PaxType)) {
                        // only count costs of the adult fare
                        serviceCharges.addAll(paxFare.ServiceCharges);
                        break;
                    }
                }
            }
        }
        return (scope != null) ? BookingCalculator.sumServiceCharges(serviceCharges, scope)
                : BookingCalculator.sumServiceCharges(serviceCharges);
    }

}
