/*
 * Maps a check-in request between public fields and a DOM element. loadFrom reads the children
 * with WSHelper's plain lookups and loadFromNS with its namespace-aware ones, resolving Name and
 * InventoryLegKey in the Common data-contract namespace. Both return null for a missing or nil
 * node. toXMLElement wraps the output in an ns11 element, and fillXML writes every field as an
 * ns11 child in the same order that load reads them.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CheckInRequestData  extends WSObject {
    public String recordLocator;
    public Name name;
    public InventoryLegKey inventoryLegKey;
    public NavitaireEnums.LiftStatus liftStatus;
    /**
     * Every flag is a boxed Boolean and so can hold null, but fillXML unboxes each one, which
     * throws NullPointerException for any flag left null; set all of them before serializing.
     */
    public Boolean bySegment;
    public String passengerStatusCode;
    public String verifiedDocs;
    public Boolean checkSameDayReturn;
    public Boolean checkinAll;
    public Boolean printSameDayReturn;
    public Boolean seatRequired;
    public Boolean retrieveBoardingZone;
    public Boolean allowPartialCheckIn;
    public Boolean otherAirlineCheckin;
    public String checkInDestination;
    public java.lang.Boolean verifiedID;
    public java.lang.Boolean overrideESTAReq;


    /**
     * Returns null for a missing node or for one the helper reports as nil, so callers must check
     * the result before use.
     */
    public static CheckInRequestData loadFrom(Element node) {
        if (node == null) return null;
        if (WSHelper.getBooleanNS(node, "nil", true)) return null;
        CheckInRequestData dc = new CheckInRequestData();
        dc.load(node);
        return dc;
    }

    /**
     * Reads each child by local name in the order fillXML writes them; the nested Name and
     * InventoryLegKey are handed to their own loadFrom.
     */
    protected void load(Element node) {
        recordLocator = WSHelper.getString(node, "RecordLocator",false);
        name = Name.loadFrom(WSHelper.getElement(node, "Name"));
        inventoryLegKey = InventoryLegKey.loadFrom(WSHelper.getElement(node, "InventoryLegKey"));
        // LiftStatus must hold the exact, case-sensitive constant name. Other text makes valueOf
        // throw IllegalArgumentException, and a null string throws NullPointerException, which
        // aborts the whole load.
        liftStatus = NavitaireEnums.LiftStatus.valueOf(WSHelper.getString(node, "LiftStatus",false));
        bySegment = WSHelper.getBoolean(node, "BySegment",false);
        passengerStatusCode = WSHelper.getString(node, "PassengerStatusCode",false);
        verifiedDocs = WSHelper.getString(node, "VerifiedDocs",false);
        checkSameDayReturn = WSHelper.getBoolean(node, "CheckSameDayReturn",false);
        checkinAll = WSHelper.getBoolean(node, "CheckinAll",false);
        printSameDayReturn = WSHelper.getBoolean(node, "PrintSameDayReturn",false);
        seatRequired = WSHelper.getBoolean(node, "SeatRequired",false);
        retrieveBoardingZone = WSHelper.getBoolean(node, "RetrieveBoardingZone",false);
        allowPartialCheckIn = WSHelper.getBoolean(node, "AllowPartialCheckIn",false);
        otherAirlineCheckin = WSHelper.getBoolean(node, "OtherAirlineCheckin",false);
        checkInDestination = WSHelper.getString(node, "CheckInDestination",false);
        verifiedID = WSHelper.getBoolean(node, "VerifiedID",false);
        overrideESTAReq = WSHelper.getBoolean(node, "OverrideESTAReq",false);
    }

    @Override
    public void fillXML(WSHelper helper, Element parent) {
        // String fields pass through String.valueOf, so a null recordLocator, passengerStatusCode,
        // verifiedDocs or checkInDestination is written as the literal text null.
        helper.addChild(parent, "ns11:RecordLocator", String.valueOf(recordLocator), false);
        // Name and InventoryLegKey are the only children left out when null; every other field
        // always produces an element.
        if (name != null){
            helper.addChildNode(parent, "ns11:Name", null, name);
        }
        if (inventoryLegKey != null){
            helper.addChildNode(parent, "ns11:InventoryLegKey", null, inventoryLegKey);
        }
        // name() returns exactly the text that valueOf accepts, so a status read by load or loadNS
        // is written back unchanged; a null liftStatus throws NullPointerException here.
        helper.addChild(parent, "ns11:LiftStatus", liftStatus.name(), false);
        // Each flag is written as lowercase true or false; for example, a bySegment of
        // Boolean.TRUE yields the text true.
        helper.addChild(parent, "ns11:BySegment", bySegment ? "true" : "false", false);
        helper.addChild(parent, "ns11:PassengerStatusCode", String.valueOf(passengerStatusCode), false);
        helper.addChild(parent, "ns11:VerifiedDocs", String.valueOf(verifiedDocs), false);
        helper.addChild(parent, "ns11:CheckSameDayReturn", checkSameDayReturn ? "true" : "false", false);
        helper.addChild(parent, "ns11:CheckinAll", checkinAll ? "true" : "false", false);
        helper.addChild(parent, "ns11:PrintSameDayReturn", printSameDayReturn ? "true" : "false", false);
        helper.addChild(parent, "ns11:SeatRequired", seatRequired ? "true" : "false", false);
        helper.addChild(parent, "ns11:RetrieveBoardingZone", retrieveBoardingZone ? "true" : "false", false);
        helper.addChild(parent, "ns11:AllowPartialCheckIn", allowPartialCheckIn ? "true" : "false", false);
        helper.addChild(parent, "ns11:OtherAirlineCheckin", otherAirlineCheckin ? "true" : "false", false);
        helper.addChild(parent, "ns11:CheckInDestination", String.valueOf(checkInDestination), false);
        helper.addChild(parent, "ns11:VerifiedID", verifiedID ? "true" : "false", false);
        helper.addChild(parent, "ns11:OverrideESTAReq", overrideESTAReq ? "true" : "false", false);
    }


    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        // Unlike BoardingPassRequest, whose wrapper uses ns8, this wrapper shares the ns11 prefix
        // of its children.
        Element node = helper.createElement("ns11:CheckInRequestData");
        fillXML(helper, node);

        return node;
    }

    public static CheckInRequestData loadFromNS(Element node) {
        if (node == null) return null;
        if (WSHelper.getBooleanNS(node, "nil", true)) return null;
        CheckInRequestData dc = new CheckInRequestData();
        dc.loadNS(node);
        return dc;
    }

    /**
     * Keeps the same field order as load, but scalars go through the namespace-aware helpers and
     * the nested objects are looked up only under the Common namespace URI.
     */
    protected void loadNS(Element node) {
        recordLocator = WSHelper.getStringNS(node, "RecordLocator",false);
        name = Name.loadFromNS(WSHelper.getElementNS(node, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Name"));
        inventoryLegKey = InventoryLegKey.loadFromNS(WSHelper.getElementNS(node, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "InventoryLegKey"));
        liftStatus = NavitaireEnums.LiftStatus.valueOf(WSHelper.getStringNS(node, "LiftStatus",false));
        bySegment = WSHelper.getBooleanNS(node, "BySegment",false);
        passengerStatusCode = WSHelper.getStringNS(node, "PassengerStatusCode",false);
        verifiedDocs = WSHelper.getStringNS(node, "VerifiedDocs",false);
        checkSameDayReturn = WSHelper.getBooleanNS(node, "CheckSameDayReturn",false);
        checkinAll = WSHelper.getBooleanNS(node, "CheckinAll",false);
        printSameDayReturn = WSHelper.getBooleanNS(node, "PrintSameDayReturn",false);
        seatRequired = WSHelper.getBooleanNS(node, "SeatRequired",false);
        retrieveBoardingZone = WSHelper.getBooleanNS(node, "RetrieveBoardingZone",false);
        allowPartialCheckIn = WSHelper.getBooleanNS(node, "AllowPartialCheckIn",false);
        otherAirlineCheckin = WSHelper.getBooleanNS(node, "OtherAirlineCheckin",false);
        checkInDestination = WSHelper.getStringNS(node, "CheckInDestination",false);
        verifiedID = WSHelper.getBooleanNS(node, "VerifiedID",false);
        overrideESTAReq = WSHelper.getBooleanNS(node, "OverrideESTAReq",false);
    }
}
