/*
 * Represents one flight leg as JSON and converts booking segments into it.
 * getFlightSegmentsFromBooking walks every journey and every segment in order and calls
 * getFlightSegmentFromSegment for each one. For example, journeys holding two segments and one
 * segment give three entries. Unknown JSON keys are kept in a map through Jackson's any-setter and
 * written back through the any-getter.
 */
package com.pribenix.android.boxever.trip;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightSegment {
    public String origin;
    public String destination;
    /**
     * Written as a string at minute precision, so seconds are dropped, and Jackson formats it in
     * UTC unless a timezone is set.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING,
            pattern = "yyyy-MM-dd'T'HH:mm")
    public Date departure_date_time;
    @JsonFormat(shape = JsonFormat.Shape.STRING,
            pattern = "yyyy-MM-dd'T'HH:mm")
    public Date arrival_date_time;
    public String flight_number;
    public String carrier;
    /**
     * getFlightSegmentFromSegment never sets this field, so it stays null on segments built from a
     * booking.
     */
    public String f_class;
    /**
     * Starts empty, so getAnyData never returns null, and a repeated key keeps the last value put.
     */
    private HashMap<String, Object> any_data = new HashMap<>();

    @JsonAnySetter
    public void add(String key, Object value) {
        any_data.put(key, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getAnyData() {
        return any_data;
    }

    public static FlightSegment getFlightSegmentFromSegment(Segment segment) {
        FlightSegment flightSegment = new FlightSegment();
        flightSegment.origin = segment.DepartureStation;
        flightSegment.destination = segment.ArrivalStation;
        flightSegment.departure_date_time = segment.STD;
        flightSegment.arrival_date_time = segment.STA;
        // Flight number and carrier both come from the same designator object on the segment.
        flightSegment.flight_number = segment.FlightDesignator_2.getFlightNumber();
        flightSegment.carrier = segment.FlightDesignator_2.getCarrierCode();
        return flightSegment;
    }

    public static List<FlightSegment> getFlightSegmentsFromBooking(Booking booking) {
        List<FlightSegment> flightSegments = new ArrayList<>();
        for (Journey journey : booking.getJourneys()) {
            for (Segment segment : journey.Segments) {
                flightSegments.add(getFlightSegmentFromSegment(segment));
            }
        }
        return flightSegments;
    }
}
