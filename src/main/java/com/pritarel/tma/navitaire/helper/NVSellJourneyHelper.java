/*
 * Builds Navitaire SellRequests and their SellJourneyByKeyRequestData for selling one or two
 * journeys by sell key. Each public entry point takes flight forms, explicit journeys and counts,
 * or a reference booking plus one journey. It turns these into a list of SellKeyList entries, a
 * list of PaxPriceType, a currency and optionally a TypeOfSale. The four-argument data builder
 * assembles these parts. The private wrapper nests that data in a SellJourneyByKeyRequest inside
 * SellRequestData inside a SellRequest. The price itinerary helper reuses the key-list and
 * three-argument data builders.
 */
package com.pritarel.tma.navitaire.helper;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.PaxPriceType;
import com.pritarel.navitaire.booking.SellJourneyByKeyRequest;
import com.pritarel.navitaire.booking.SellJourneyByKeyRequestData;
import com.pritarel.navitaire.booking.SellKeyList;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.booking.SellRequestData;
import com.pritarel.navitaire.booking.TypeOfSale;
import com.pritarel.tma.navitaire.form.NVSearchFlightForm;
import com.pritarel.tma.navitaire.form.NVSellFlightForm;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for building {@link com.pritarel.navitaire.booking.SellJourneyByKeyRequest}.
 */
public class NVSellJourneyHelper {

    /**
     * @param sellFlightForm {@link NVSellFlightForm}
     * @param searchFlightForm {@link NVSearchFlightForm}
     * @return {@link SellRequest}
     */
    public static SellRequest buildSellRequest(NVSellFlightForm sellFlightForm, NVSearchFlightForm searchFlightForm) {
        // Unpacks the forms into the explicit overload. residentCountry comes before promoCode to
        // match that overload's parameter order; swapping them would send the promo code as the
        // resident country.
        return buildSellRequest(
                sellFlightForm.outboundJourney, sellFlightForm.inboundJourney,
                sellFlightForm.outboundProductClass, sellFlightForm.inboundProductClass,
                searchFlightForm.numAdults, searchFlightForm.numChildren, searchFlightForm.currencyCode,
                searchFlightForm.residentCountry,searchFlightForm.promoCode);
    }


    /**
     * Creates {@link SellRequest} from arguments.
     *
     * @param outboundJourney   Outbound journey.
     * @param inboundJourney    Inbound journey.
     * @param outboundFareClass Outbound product class.
     * @param inboundFareClass  Inbound product class.
     * @param adultsCount       Adult passenger count.
     * @param childrenCount     Children passenger count.
     * @param currencyCode      Selected currency code.
     * @return {@link SellRequest}
     */
    public static SellRequest buildSellRequest(Journey outboundJourney,
                                               Journey inboundJourney,
                                               String outboundFareClass,
                                               String inboundFareClass,
                                               int adultsCount,
                                               int childrenCount,
                                               String currencyCode,
                                               String residentCountry,
                                               String promotionCode) {
        // Outbound keys come first and inbound second; a null journey is simply left out.
        List<SellKeyList> journeysToBuy = buildSellKeyLists(outboundJourney, inboundJourney, outboundFareClass, inboundFareClass);
        List<PaxPriceType> paxPriceTypeList = NVPaxPriceTypeHelper.createPaxPriceTypes(adultsCount, childrenCount);
        // A TypeOfSale is always built here, even when both resident country and promotion code
        // are null, so sell requests from this path always carry one. The pricing path attaches
        // one only when either value is non-null.
        TypeOfSale typeOfSale = new TypeOfSale();
        typeOfSale.setPaxResidentCountry(residentCountry);
        typeOfSale.setPromotionCode(promotionCode);
        SellJourneyByKeyRequestData sellJourneyByKeyRequestData =
                buildSellJourneyByKeyRequestData(currencyCode, paxPriceTypeList, journeysToBuy,typeOfSale);
        return buildSellRequest(sellJourneyByKeyRequestData);
    }

    /**
     *
     * @param referenceBooking
     * @param journey
     * @param fareClass
     * @return {@link SellRequest}
     */
    public static SellRequest buildSellRequest(Booking referenceBooking, Journey journey, String fareClass) {
        // Currency, passenger price types and TypeOfSale all come from the reference booking, so
        // only the single journey and its fare class are new in this sell.
        SellJourneyByKeyRequestData sellJourneyByKeyRequestData = buildSellJourneyByKeyRequestData(referenceBooking, journey, fareClass);
        return buildSellRequest(sellJourneyByKeyRequestData);
    }


    /**
     * @param sellJourneyByKeyRequestData
     * @return {@link SellRequest}
     */
    private static SellRequest buildSellRequest(SellJourneyByKeyRequestData sellJourneyByKeyRequestData) {
        // The data is nested three levels deep. SellBy is set to JourneyBySellKey to match the
        // journey sell keys inside, and it is the same for every SellRequest built here.
        SellJourneyByKeyRequest sellJourneyByKeyRequest = new SellJourneyByKeyRequest();
        sellJourneyByKeyRequest.setSellJourneyByKeyRequestData(sellJourneyByKeyRequestData);
        SellRequestData sellRequestData = new SellRequestData();
        sellRequestData.setSellBy(NavitaireEnums.SellBy.JourneyBySellKey);
        sellRequestData.setSellJourneyByKeyRequest(sellJourneyByKeyRequest);
        SellRequest sellRequest = new SellRequest();
        sellRequest.setSellRequestData(sellRequestData);
        return sellRequest;
    }


    /**
     * @param outboundJourney
     * @param inboundJourney
     * @param outboundProductClass
     * @param inboundProductClass
     * @return list of {@link SellKeyList}
     */
    public static List<SellKeyList> buildSellKeyLists(Journey outboundJourney,
                                                      Journey inboundJourney,
                                                      String outboundProductClass,
                                                      String inboundProductClass) {
        // The result has 0, 1 or 2 entries. For example, a one-way search with a null inbound
        // journey gives one entry. Both null gives an empty list, which is still passed on as the
        // keys to sell.
        List<SellKeyList> sellKeyLists = new ArrayList<>();
        if (outboundJourney != null) {
            sellKeyLists.add(buildSellKeyList(outboundJourney, outboundProductClass));
        }
        if (inboundJourney != null) {
            sellKeyLists.add(buildSellKeyList(inboundJourney, inboundProductClass));
        }
        return sellKeyLists;
    }


    /**
     * @param outboundJourney
     * @param outboundProductClass
     * @return list of {@link SellKeyList}
     */
    public static List<SellKeyList> buildSellKeyLists(Journey outboundJourney, String outboundProductClass) {
        // Single-journey form used by the reference-booking data builder; a null journey returns
        // an empty list rather than null.
        List<SellKeyList> sellKeyLists = new ArrayList<>();
        if (outboundJourney != null) {
            sellKeyLists.add(buildSellKeyList(outboundJourney, outboundProductClass));
        }
        return sellKeyLists;
    }


    /**
     * @param journey
     * @param productClass
     * @return {@link SellKeyList}
     */
    private static SellKeyList buildSellKeyList(Journey journey, String productClass) {
        SellKeyList sellKeyList = new SellKeyList();
        // The journey's own sell key is paired with the fare sell key that NVFareHelper finds on
        // that journey for the given product class.
        sellKeyList.setJourneySellKey(journey.JourneySellKey);
        sellKeyList.setFareSellKey(NVFareHelper.getFareSellKeyForJourney(journey, productClass));
        return sellKeyList;
    }


    /**
     * @param currencyCode
     * @param paxPriceTypeList
     * @param journeysToBuy
     * @return {@link SellJourneyByKeyRequestData}
     */
    public static SellJourneyByKeyRequestData buildSellJourneyByKeyRequestData(String currencyCode,
                                                                               List<PaxPriceType> paxPriceTypeList,
                                                                               List<SellKeyList> journeysToBuy) {
        // Passing null means no TypeOfSale is set on the data; the price itinerary helper uses
        // this form and puts any TypeOfSale on the ItineraryPriceRequest instead.
        return buildSellJourneyByKeyRequestData(currencyCode, paxPriceTypeList, journeysToBuy, null);
    }


    /**
     * @param referenceBooking
     * @param journey
     * @param fareClass
     * @return {@link SellJourneyByKeyRequestData}
     */
    public static SellJourneyByKeyRequestData buildSellJourneyByKeyRequestData(Booking referenceBooking, Journey journey, String fareClass) {
        List<SellKeyList> journeysToBuy = buildSellKeyLists(journey, fareClass);
        // Price types are derived from the booking's passengers rather than from adult and child
        // counts.
        List<PaxPriceType> paxPriceTypes = NVPaxPriceTypeHelper.getPaxPriceTypes(referenceBooking.getPassengers());
        String referenceBookingCurrency = referenceBooking.getCurrencyCode();
        return buildSellJourneyByKeyRequestData(referenceBookingCurrency, paxPriceTypes, journeysToBuy, referenceBooking.getTypeOfSale());
    }


    /**
     * @param currencyCode
     * @param paxPriceTypeList
     * @param journeysToBuy
     * @return {@link SellJourneyByKeyRequestData}
     */
    public static SellJourneyByKeyRequestData buildSellJourneyByKeyRequestData(String currencyCode,
                                                                               List<PaxPriceType> paxPriceTypeList,
                                                                               List<SellKeyList> journeysToBuy,
                                                                               TypeOfSale typeOfSale) {
        SellJourneyByKeyRequestData sellJourneyByKeyRequestData = new SellJourneyByKeyRequestData();
        // The action status code is the same fixed value for every request built by this class.
        sellJourneyByKeyRequestData.setActionStatusCode("NN");
        sellJourneyByKeyRequestData.setCurrencyCode(currencyCode);
        sellJourneyByKeyRequestData.setJourneySellKeys(journeysToBuy);
        // PaxCount is the size of the price type list, so the count always agrees with the list; a
        // null list throws NullPointerException here.
        sellJourneyByKeyRequestData.setPaxCount(paxPriceTypeList.size());
        sellJourneyByKeyRequestData.setPaxPriceType(paxPriceTypeList);
        // A null TypeOfSale leaves the field unset, which the three-argument overload relies on.
        if(typeOfSale!=null) sellJourneyByKeyRequestData.setTypeOfSale(typeOfSale);
        return sellJourneyByKeyRequestData;
    }
}
