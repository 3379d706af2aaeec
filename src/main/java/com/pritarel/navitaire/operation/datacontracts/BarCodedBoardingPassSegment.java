/*
 * Models one segment of a bar-coded boarding pass in web-service XML: stations, times, gate,
 * booking and ticket data, cross-reference carrier fields and loyalty program fields, plus a list
 * of legs, a list of bar codes and an inventory leg key. It follows the same pattern as the leg
 * type it contains: loadFrom and loadFromNS return null for a missing or nil element and otherwise
 * fill a new instance through load or loadNS, while toXMLElement wraps fillXML to produce an
 * ns8:BarCodedBoardingPassSegment element. Parsing cascades downward, with each Legs child handed
 * to the leg's loadFrom or loadFromNS to match the path in use. Nested legs therefore carry the
 * same requirements as a standalone leg, such as a matching LiftStatus name and non-null Boolean
 * fields when written.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * All fields default to null except legs and barCodes, which start as empty lists so the load
 * methods can append to them directly.
 */
public class BarCodedBoardingPassSegment extends WSObject {
    public String airlineName;
    public String arrivalStation;
    public Date arrivalTime;
    public Date boardingTime;
    /**
     * Filled in the order the BarCodes children appear, with one entry per child from
     * BarCode.loadFrom or loadFromNS.
     */
    public List<BarCode> barCodes = new ArrayList<>();
    public String bookingStatus;
    public String cabinOfService;
    public String classOfService;
    public Boolean connectionInd;
    public String departureGate;
    public String departureStation;
    public Date departureTime;
    public String fareClassName;
    public Boolean infantInd;
    public String infantTicketNumber;
    public Boolean international;
    public InventoryLegKey inventoryLegKey;
    /**
     * Can hold null entries, because the leg's loadFrom returns null for a nil child and the loops
     * add whatever it returns. For example, a Legs element with two children where the second is
     * nil gives a list of size 2 whose second entry is null.
     */
    public List<BarCodedBoardingPassLeg> legs = new ArrayList<>();
    public String productClassName;
    public String programLevelShortName;
    public String programName;
    public String programNumber;
    public String segmentType;
    public String ticketIndicator;
    public String ticketNumber;
    public String verifiedTravelDocs;

    public String xRefCarrierCode;

    public String xRefCarrierName;

    public String xRefClassOfService;

    public String xRefFlightNumber;

    public String xRefOpSuffix;

    public String xRefRecordLocator;

    /**
     * Returns null for a null or nil element; a non-null result has been through load, including
     * every Legs and BarCodes child.
     */
    public static BarCodedBoardingPassSegment loadFrom(Element element) {
        if (element == null || WSHelper.getBooleanNS(element, "nil", true).booleanValue()) {
            return null;
        }
        BarCodedBoardingPassSegment barCodedBoardingPassSegment = new BarCodedBoardingPassSegment();
        barCodedBoardingPassSegment.load(element);
        return barCodedBoardingPassSegment;
    }

    /**
     * Uses plain local-name lookups; a second call on the same instance would append the legs and
     * bar codes again, so it is meant for the fresh object loadFrom creates.
     */
    protected void load(Element element) {
        this.departureStation = WSHelper.getString(element, "DepartureStation", false);
        this.arrivalStation = WSHelper.getString(element, "ArrivalStation", false);
        // The key is parsed with InventoryLegKey.loadFromNS even on this path; only the element
        // lookup is plain.
        this.inventoryLegKey = InventoryLegKey.loadFromNS(WSHelper.getElement(element, "InventoryLegKey"));
        this.bookingStatus = WSHelper.getString(element, "BookingStatus", false);
        // If getElementChildren yields null, legs keeps its initial empty state; otherwise each
        // child becomes one entry, in document order.
        NodeList elementChildren = WSHelper.getElementChildren(element, "Legs");
        if (elementChildren != null) {
            for (int i = 0; i < elementChildren.getLength(); i++) {
                // An exception while parsing any leg propagates out of this loop and out of
                // loadFrom, so the caller never receives a partly filled segment.
                this.legs.add(BarCodedBoardingPassLeg.loadFrom((Element) elementChildren.item(i)));
            }
        }
        this.classOfService = WSHelper.getString(element, "ClassOfService", false);
        // International, InfantInd and ConnectionInd are kept as Boolean objects here, and fillXML
        // later unboxes all three.
        this.international = WSHelper.getBoolean(element, "International", false);
        this.verifiedTravelDocs = WSHelper.getString(element, "VerifiedTravelDocs", false);
        this.infantInd = WSHelper.getBoolean(element, "InfantInd", false);
        this.cabinOfService = WSHelper.getString(element, "CabinOfService", false);
        this.ticketIndicator = WSHelper.getString(element, "TicketIndicator", false);
        this.ticketNumber = WSHelper.getString(element, "TicketNumber", false);
        this.infantTicketNumber = WSHelper.getString(element, "InfantTicketNumber", false);
        this.productClassName = WSHelper.getString(element, "ProductClassName", false);
        this.segmentType = WSHelper.getString(element, "SegmentType", false);
        this.xRefCarrierCode = WSHelper.getString(element, "XRefCarrierCode", false);
        this.xRefFlightNumber = WSHelper.getString(element, "XRefFlightNumber", false);
        this.xRefOpSuffix = WSHelper.getString(element, "XRefOpSuffix", false);
        this.fareClassName = WSHelper.getString(element, "FareClassName", false);
        // ArrivalTime, BoardingTime and DepartureTime are parsed by WSHelper.getDate, and fillXML
        // formats them back with the helper's stringValueOf.
        this.arrivalTime = WSHelper.getDate(element, "ArrivalTime", false);
        // Same append pattern as Legs: a null children list leaves barCodes empty, otherwise there
        // is one BarCode.loadFrom result per child.
        NodeList elementChildren2 = WSHelper.getElementChildren(element, "BarCodes");
        if (elementChildren2 != null) {
            for (int i2 = 0; i2 < elementChildren2.getLength(); i2++) {
                this.barCodes.add(BarCode.loadFrom((Element) elementChildren2.item(i2)));
            }
        }
        this.boardingTime = WSHelper.getDate(element, "BoardingTime", false);
        this.connectionInd = WSHelper.getBoolean(element, "ConnectionInd", false);
        this.departureGate = WSHelper.getString(element, "DepartureGate", false);
        this.departureTime = WSHelper.getDate(element, "DepartureTime", false);
        this.xRefCarrierName = WSHelper.getString(element, "XRefCarrierName", false);
        this.xRefClassOfService = WSHelper.getString(element, "XRefClassOfService", false);
        this.airlineName = WSHelper.getString(element, "AirlineName", false);
        this.xRefRecordLocator = WSHelper.getString(element, "XRefRecordLocator", false);
        this.programName = WSHelper.getString(element, "ProgramName", false);
        this.programLevelShortName = WSHelper.getString(element, "ProgramLevelShortName", false);
        this.programNumber = WSHelper.getString(element, "ProgramNumber", false);
    }

    /**
     * Output order follows the schema sequence, so reordering these calls can make the document
     * fail validation.
     */
    @Override
    public void fillXML(WSHelper wSHelper, Element element) {
        // Unset string fields reach addChild as the text null, because String.valueOf maps a null
        // reference to that text.
        wSHelper.addChild(element, "ns8:DepartureStation", String.valueOf(this.departureStation), false);
        wSHelper.addChild(element, "ns8:ArrivalStation", String.valueOf(this.arrivalStation), false);
        // Unlike the string fields, the key produces no child at all when it is null.
        InventoryLegKey inventoryLegKey2 = this.inventoryLegKey;
        if (inventoryLegKey2 != null) {
            wSHelper.addChildNode(element, "ns8:InventoryLegKey", null, inventoryLegKey2);
        }
        wSHelper.addChild(element, "ns8:BookingStatus", String.valueOf(this.bookingStatus), false);
        // Legs is left out only when the list reference is null; an empty list is still passed to
        // addChildArray.
        if (this.legs != null) {
            wSHelper.addChildArray(element, "ns8:Legs", this.legs);
        }
        wSHelper.addChild(element, "ns8:ClassOfService", String.valueOf(this.classOfService), false);
        // International, InfantInd and ConnectionInd are unboxed with booleanValue, so a freshly
        // constructed segment throws NullPointerException here until all three are set.
        wSHelper.addChild(element, "ns8:International", this.international.booleanValue() ? "true" : "false", false);
        wSHelper.addChild(element, "ns8:VerifiedTravelDocs", String.valueOf(this.verifiedTravelDocs), false);
        wSHelper.addChild(element, "ns8:InfantInd", this.infantInd.booleanValue() ? "true" : "false", false);
        wSHelper.addChild(element, "ns8:CabinOfService", String.valueOf(this.cabinOfService), false);
        wSHelper.addChild(element, "ns8:TicketIndicator", String.valueOf(this.ticketIndicator), false);
        wSHelper.addChild(element, "ns8:TicketNumber", String.valueOf(this.ticketNumber), false);
        wSHelper.addChild(element, "ns8:InfantTicketNumber", String.valueOf(this.infantTicketNumber), false);
        wSHelper.addChild(element, "ns8:ProductClassName", String.valueOf(this.productClassName), false);
        wSHelper.addChild(element, "ns8:SegmentType", String.valueOf(this.segmentType), false);
        wSHelper.addChild(element, "ns8:XRefCarrierCode", String.valueOf(this.xRefCarrierCode), false);
        wSHelper.addChild(element, "ns8:XRefFlightNumber", String.valueOf(this.xRefFlightNumber), false);
        wSHelper.addChild(element, "ns8:XRefOpSuffix", String.valueOf(this.xRefOpSuffix), false);
        wSHelper.addChild(element, "ns8:FareClassName", String.valueOf(this.fareClassName), false);
        // Dates go through the helper instance's stringValueOf, so their text format comes from
        // WSHelper.
        wSHelper.addChild(element, "ns8:ArrivalTime", wSHelper.stringValueOf(this.arrivalTime), false);
        // BarCodes is placed between ArrivalTime and BoardingTime, the same position at which load
        // and loadNS read it.
        if (this.barCodes != null) {
            wSHelper.addChildArray(element, "ns8:BarCodes", this.barCodes);
        }
        wSHelper.addChild(element, "ns8:BoardingTime", wSHelper.stringValueOf(this.boardingTime), false);
        wSHelper.addChild(element, "ns8:ConnectionInd", this.connectionInd.booleanValue() ? "true" : "false", false);
        wSHelper.addChild(element, "ns8:DepartureGate", String.valueOf(this.departureGate), false);
        wSHelper.addChild(element, "ns8:DepartureTime", wSHelper.stringValueOf(this.departureTime), false);
        wSHelper.addChild(element, "ns8:XRefCarrierName", String.valueOf(this.xRefCarrierName), false);
        wSHelper.addChild(element, "ns8:XRefClassOfService", String.valueOf(this.xRefClassOfService), false);
        wSHelper.addChild(element, "ns8:AirlineName", String.valueOf(this.airlineName), false);
        wSHelper.addChild(element, "ns8:XRefRecordLocator", String.valueOf(this.xRefRecordLocator), false);
        wSHelper.addChild(element, "ns8:ProgramName", String.valueOf(this.programName), false);
        wSHelper.addChild(element, "ns8:ProgramLevelShortName", String.valueOf(this.programLevelShortName), false);
        wSHelper.addChild(element, "ns8:ProgramNumber", String.valueOf(this.programNumber), false);
    }

    @Override
    public Element toXMLElement(WSHelper wSHelper, Element element) {
        // Creates a new ns8:BarCodedBoardingPassSegment element, fills it through fillXML and
        // returns it unattached; the legs inside are written by addChildArray from the legs list.
        Element createElement = wSHelper.createElement("ns8:BarCodedBoardingPassSegment");
        fillXML(wSHelper, createElement);
        return createElement;
    }

    /**
     * Namespace-aware entry point with the same null and nil rule as loadFrom; it drives loadNS,
     * which in turn calls the loadFromNS methods of the leg and bar code types.
     */
    public static BarCodedBoardingPassSegment loadFromNS(Element element) {
        if (element == null || WSHelper.getBooleanNS(element, "nil", true).booleanValue()) {
            return null;
        }
        BarCodedBoardingPassSegment barCodedBoardingPassSegment = new BarCodedBoardingPassSegment();
        barCodedBoardingPassSegment.loadNS(element);
        return barCodedBoardingPassSegment;
    }

    /**
     * Mirrors load field for field using the ...NS getters, so a field added to one load method
     * needs the same addition in the other and in fillXML.
     */
    protected void loadNS(Element element) {
        this.departureStation = WSHelper.getStringNS(element, "DepartureStation", false);
        this.arrivalStation = WSHelper.getStringNS(element, "ArrivalStation", false);
        // The key element is located by the Common data-contract namespace URI plus its local
        // name, then parsed by InventoryLegKey.loadFromNS as in load.
        this.inventoryLegKey = InventoryLegKey.loadFromNS(WSHelper.getElementNS(element, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "InventoryLegKey"));
        this.bookingStatus = WSHelper.getStringNS(element, "BookingStatus", false);
        NodeList elementChildrenNS = WSHelper.getElementChildrenNS(element, "Legs");
        if (elementChildrenNS != null) {
            for (int i = 0; i < elementChildrenNS.getLength(); i++) {
                // Legs are parsed by the leg's loadFromNS, which keeps the whole subtree on the
                // namespace-aware path; nil legs still add null entries.
                this.legs.add(BarCodedBoardingPassLeg.loadFromNS((Element) elementChildrenNS.item(i)));
            }
        }
        this.classOfService = WSHelper.getStringNS(element, "ClassOfService", false);
        this.international = WSHelper.getBooleanNS(element, "International", false);
        this.verifiedTravelDocs = WSHelper.getStringNS(element, "VerifiedTravelDocs", false);
        this.infantInd = WSHelper.getBooleanNS(element, "InfantInd", false);
        this.cabinOfService = WSHelper.getStringNS(element, "CabinOfService", false);
        this.ticketIndicator = WSHelper.getStringNS(element, "TicketIndicator", false);
        this.ticketNumber = WSHelper.getStringNS(element, "TicketNumber", false);
        this.infantTicketNumber = WSHelper.getStringNS(element, "InfantTicketNumber", false);
        this.productClassName = WSHelper.getStringNS(element, "ProductClassName", false);
        this.segmentType = WSHelper.getStringNS(element, "SegmentType", false);
        this.xRefCarrierCode = WSHelper.getStringNS(element, "XRefCarrierCode", false);
        this.xRefFlightNumber = WSHelper.getStringNS(element, "XRefFlightNumber", false);
        this.xRefOpSuffix = WSHelper.getStringNS(element, "XRefOpSuffix", false);
        this.fareClassName = WSHelper.getStringNS(element, "FareClassName", false);
        this.arrivalTime = WSHelper.getDateNS(element, "ArrivalTime", false);
        NodeList elementChildrenNS2 = WSHelper.getElementChildrenNS(element, "BarCodes");
        if (elementChildrenNS2 != null) {
            for (int i2 = 0; i2 < elementChildrenNS2.getLength(); i2++) {
                // Bar codes likewise use BarCode.loadFromNS and are appended in document order.
                this.barCodes.add(BarCode.loadFromNS((Element) elementChildrenNS2.item(i2)));
            }
        }
        this.boardingTime = WSHelper.getDateNS(element, "BoardingTime", false);
        this.connectionInd = WSHelper.getBooleanNS(element, "ConnectionInd", false);
        this.departureGate = WSHelper.getStringNS(element, "DepartureGate", false);
        this.departureTime = WSHelper.getDateNS(element, "DepartureTime", false);
        this.xRefCarrierName = WSHelper.getStringNS(element, "XRefCarrierName", false);
        this.xRefClassOfService = WSHelper.getStringNS(element, "XRefClassOfService", false);
        this.airlineName = WSHelper.getStringNS(element, "AirlineName", false);
        this.xRefRecordLocator = WSHelper.getStringNS(element, "XRefRecordLocator", false);
        this.programName = WSHelper.getStringNS(element, "ProgramName", false);
        this.programLevelShortName = WSHelper.getStringNS(element, "ProgramLevelShortName", false);
        this.programNumber = WSHelper.getStringNS(element, "ProgramNumber", false);
    }
}
