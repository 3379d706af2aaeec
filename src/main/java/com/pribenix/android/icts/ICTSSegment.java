/*
 * Maps a flight segment element to fields and back: eight strings, two dates, three integers and a
 * flag. load reads each child by name with the helper's typed getters. fillXML writes n1-prefixed
 * children in the same order, formatting the dates through helper.stringValueOf and the flag as a
 * lowercase literal.
 */
package com.pribenix.android.icts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class ICTSSegment extends WSObject {
    public String arrivalAirport;
    public String arrivalCountry;
    /**
     * Dates stay as Date objects here; conversion to and from text happens only in load and
     * fillXML.
     */
    public Date arrivalDateTime;
    public String carrierCode;
    public String departureAirport;
    public String departureCountry;
    public Date departureDateTime;
    public Integer flightNumber;
    public Integer passengerAge;
    public String passengerGUID;
    public String segmentGUID;
    /**
     * The defaults 0 and false only last on objects built directly; load overwrites both with
     * whatever the getters return.
     */
    public Integer segmentOrdinal = 0;
    public String status;
    public Boolean transit = false;

    /**
     * Returns null for a missing element or one whose nil flag is true, which is why a passenger's
     * segments list can contain nulls.
     */
    public static ICTSSegment loadFrom(Element el) {
        if(el == null || WSHelper.getBooleanNS(el, "nil", true))
            return null;

        ICTSSegment result = new ICTSSegment();
        result.load(el);
        return result;
    }

    protected void load(Element el) {
        arrivalAirport = WSHelper.getString(el, "ArrivalAirport", false);
        arrivalCountry = WSHelper.getString(el, "ArrivalCountry", false);
        // Dates come in through getDate and go out through helper.stringValueOf, so both sides use
        // the helper's format rather than Date.toString.
        arrivalDateTime = WSHelper.getDate(el, "ArrivalDateTime", false);
        carrierCode = WSHelper.getString(el, "CarrierCode", false);
        departureAirport = WSHelper.getString(el, "DepartureAirport", false);
        departureCountry = WSHelper.getString(el, "DepartureCountry", false);
        departureDateTime = WSHelper.getDate(el, "DepartureDateTime", false);
        // Integer wrappers are used for the three numeric fields, so each can be absent instead of
        // defaulting to zero.
        flightNumber = WSHelper.getInteger(el, "FlightNumber", false);
        passengerAge = WSHelper.getInteger(el, "PassengerAge", false);
        passengerGUID = WSHelper.getString(el, "PassengerGUID", false);
        segmentGUID = WSHelper.getString(el, "SegmentGUID", false);
        segmentOrdinal = WSHelper.getInteger(el, "SegmentOrdinal", false);
        status = WSHelper.getString(el, "Status", false);
        transit = WSHelper.getBoolean(el, "Transit", false);
    }

    public void fillXML(WSHelper helper, Element root) {
        helper.addChild(root, "n1:ArrivalAirport", String.valueOf(arrivalAirport), false);
        helper.addChild(root, "n1:ArrivalCountry", String.valueOf(arrivalCountry), false);
        // Unlike the string fields, dates go through the helper so the text matches what getDate
        // reads back.
        helper.addChild(root, "n1:ArrivalDateTime", helper.stringValueOf(arrivalDateTime), false);
        helper.addChild(root, "n1:CarrierCode", String.valueOf(carrierCode), false);
        helper.addChild(root, "n1:DepartureAirport", String.valueOf(departureAirport), false);
        helper.addChild(root, "n1:DepartureCountry", String.valueOf(departureCountry), false);
        helper.addChild(root, "n1:DepartureDateTime", helper.stringValueOf(departureDateTime), false);
        // String.valueOf of an Integer gives its decimal text; a flight number of 1234 is written
        // as 1234.
        helper.addChild(root, "n1:FlightNumber", String.valueOf(flightNumber), false);
        helper.addChild(root, "n1:PassengerAge", String.valueOf(passengerAge), false);
        helper.addChild(root, "n1:PassengerGUID", String.valueOf(passengerGUID), false);
        helper.addChild(root, "n1:SegmentGUID", String.valueOf(segmentGUID), false);
        helper.addChild(root, "n1:SegmentOrdinal", String.valueOf(segmentOrdinal), false);
        helper.addChild(root, "n1:Status", String.valueOf(status), false);
        // The flag is written as the literal true or false, the lowercase form xsd:boolean
        // expects.
        helper.addChild(root, "n1:Transit", transit ? "true" : "false", false);
    }

    /**
     * The element name is n1:Segment.
     */
    public Element toXMLElement(WSHelper helper, Element root) {
        Element res = helper.createElement("n1:Segment");
        fillXML(helper, res);
        return res;
    }
}
