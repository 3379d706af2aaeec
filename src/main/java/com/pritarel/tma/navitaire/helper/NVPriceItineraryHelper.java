package com.pritarel.tma.navitaire.helper;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.ItineraryPriceRequest;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.PaxPriceType;
import com.pritarel.navitaire.booking.SellJourneyByKeyRequestData;
import com.pritarel.navitaire.booking.TypeOfSale;
import com.pritarel.tma.navitaire.form.NVSearchFlightForm;
import com.pritarel.tma.navitaire.form.NVSellFlightForm;

import java.util.List;

/**
 * Helper class for building {@link ItineraryPriceRequest}.
 */
public class NVPriceItineraryHelper {

    /**
     * Builds a price itinerary request from the flight forms.
     * @param sellFlightForm {@link NVSellFlightForm}.
     * @param searchFlightForm {@link NVSearchFlightForm}
     * @return {@link ItineraryPriceRequest}
     */
    public static ItineraryPriceRequest buildPriceItineraryRequest(NVSellFlightForm sellFlightForm, NVSearchFlightForm searchFlightForm) {

        // Only adult and child counts are priced, so infants on the search form do not reach the
        // price request.
        List<PaxPriceType> paxPriceTypes = NVPaxPriceTypeHelper.createPaxPriceTypes(searchFlightForm.numAdults, searchFlightForm.numChildren);

        return buildPriceItineraryRequest(sellFlightForm.outboundJourney, sellFlightForm.inboundJourney,
                sellFlightForm.outboundProductClass, sellFlightForm.inboundProductClass,
                searchFlightForm.currencyCode, paxPriceTypes, searchFlightForm.promoCode, searchFlightForm.residentCountry);
    }


    /**
     * @param outboundJourney
     * @param inboundJourney
     * @param outboundFareClass
     * @param inboundFareClass
     * @param currencyCode
     * @param paxPriceTypeList
     * @param promotionCode
     * @return {@link ItineraryPriceRequest}, or null if there is no outbound journey
     */
    public static ItineraryPriceRequest buildPriceItineraryRequest(Journey outboundJourney,
                                                                   Journey inboundJourney,
                                                                   String outboundFareClass,
                                                                   String inboundFareClass,
                                                                   String currencyCode,
                                                                   List<PaxPriceType> paxPriceTypeList,
                                                                   String promotionCode,
                                                                   String residentCountry) {

        // With no outbound journey, null is returned rather than a request with an empty sell key
        // list, so callers must check for null.
        ItineraryPriceRequest itineraryPriceRequest = null;
        if (outboundJourney == null) {
            return itineraryPriceRequest;
        }

        // An inbound journey is optional. buildSellKeyLists skips it when it is null, which gives
        // one-way pricing.
        SellJourneyByKeyRequestData sellJourneyByKeyRequestData = NVSellJourneyHelper.buildSellJourneyByKeyRequestData(
                currencyCode,
                paxPriceTypeList,
                NVSellJourneyHelper.buildSellKeyLists(outboundJourney, inboundJourney, outboundFareClass, inboundFareClass));

        itineraryPriceRequest = new ItineraryPriceRequest();
        itineraryPriceRequest.setPriceItineraryBy(NavitaireEnums.SellBy.JourneyBySellKey.name());
        itineraryPriceRequest.setSellByKeyRequest(sellJourneyByKeyRequestData);

        // A TypeOfSale is attached when there is a promotion code or a resident country, so a
        // resident country without a promo code is sent when pricing, as the sell request sends
        // it.
        if(promotionCode!=null || residentCountry!=null) {
            TypeOfSale typeOfSale = new TypeOfSale();
            typeOfSale.setPromotionCode(promotionCode);
            typeOfSale.setPaxResidentCountry(residentCountry);
            itineraryPriceRequest.setTypeOfSale(typeOfSale);
        }

        return itineraryPriceRequest;
    }

}
