/*
 * Produces PaxPriceType lists, one entry per traveller carrying only a pax type. The list is built
 * either from adult and child counts or from existing passengers.
 */
package com.pritarel.tma.navitaire.helper;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxPriceType;

import java.util.ArrayList;
import java.util.List;

public class NVPaxPriceTypeHelper {

    public static List<PaxPriceType> createPaxPriceTypes(int adultCount, int childCount) {
        // Adults come first, then children: counts 2 and 1 give ADT, ADT, CHD, and zero counts
        // give an empty list.
        List<PaxPriceType> paxPriceTypes = new ArrayList<>(adultCount + childCount);
        for (int i = 0; i < adultCount; i++) {
            PaxPriceType adultType = new PaxPriceType();
            adultType.setPaxType("ADT");
            paxPriceTypes.add(adultType);
        }

        for (int i = 0; i < childCount; i++) {
            PaxPriceType childType = new PaxPriceType();
            childType.setPaxType("CHD");
            paxPriceTypes.add(childType);
        }

        return paxPriceTypes;
    }

    public static List<PaxPriceType> getPaxPriceTypes(List<Passenger> passengers) {
        List<PaxPriceType> paxPriceTypes = new ArrayList<>(passengers.size());
        for (Passenger passenger : passengers) {
            PaxPriceType paxPriceType = new PaxPriceType();
            // Only the single PassengerTypeInfo field is read, without the list fallback of
            // NVPassengerHelper.getPassengerTypeInfo, so each passenger must have that field set.
            paxPriceType.setPaxType(passenger.getPassengerTypeInfo().getPaxType());
            paxPriceTypes.add(paxPriceType);
        }
        return paxPriceTypes;
    }
}
