/*
 * Builds the JSON body for a flight product from a booking. getProductRequestFromBooking copies
 * currency and total cost, takes origin and destination from the first journey, sets the trip type
 * from the journey count and adds the segments of every journey. Jackson stores JSON properties
 * that have no matching field in a map through the any-setter and writes them back out through the
 * any-getter, so unknown keys survive a round trip.
 */
package com.pribenix.android.boxever.product;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pribenix.android.boxever.Request;
import com.pribenix.android.boxever.TMLConsumer;
import com.pribenix.android.boxever.trip.FlightSegment;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductRequest extends Request {
    public String item_id;
    public String sku;
    public String type;
    public String name;
    public String origin;
    public String destination;
    public String carrier;
    public String flight_number;
    public String flight_type;
    public BigDecimal price;
    public String currency;
    public List<FlightSegment> flight_segment;
    public List<TMLConsumer> consumer;
    /**
     * Holds the extra JSON properties. It starts empty, so getAnyData never returns null, and a
     * repeated key keeps the last value put.
     */
    private Map<String, Object> any_data = new HashMap<>();

    public ProductRequest() {
    }

    public ProductRequest(String item_id) {
        this.item_id = item_id;
    }

    @JsonAnySetter
    public void add(String key, Object value) {
        any_data.put(key, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getAnyData() {
        return any_data;
    }

    public static ProductRequest getProductRequestFromBooking(Booking booking) {
        ProductRequest productRequest = new ProductRequest();
        productRequest.item_id = "FLIGHT";
        productRequest.type = "FLIGHT";
        productRequest.currency = booking.getCurrencyCode();
        productRequest.price = booking.getBookingSum().getTotalCost();
        // With no journeys, origin, destination and name stay null, and flight_type still becomes
        // OW. The first journey needs at least one segment for the index below to work.
        if (booking.getJourneys().size() > 0) {
            Journey journey = booking.getJourneys().get(0);
            productRequest.origin = journey.Segments[0].DepartureStation;
            productRequest.destination = journey.Segments[journey.Segments.length - 1].ArrivalStation;
            // Joins the two station codes with a hyphen, e.g. origin AAA and destination BBB give
            // the name AAA-BBB.
            productRequest.name = productRequest.origin + "-" + productRequest.destination;
        }
        // Two or more journeys count as a round trip, e.g. outbound plus return gives RT, while
        // zero or one journey gives OW.
        productRequest.flight_type = booking.getJourneys().size() > 1 ? "RT" : "OW";
        // Covers every journey, unlike origin and destination above, which come only from the
        // first journey.
        productRequest.flight_segment = FlightSegment.getFlightSegmentsFromBooking(booking);
        return productRequest;
    }
}
