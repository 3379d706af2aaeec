/*
 * Holds one leg of a bar-coded boarding pass as exchanged in web-service XML: aircraft, boarding,
 * seat, operating-carrier and schedule data, plus nested bags, SSR records and an inventory leg
 * key. The static loadFrom and loadFromNS factories return null for an absent or nil element and
 * otherwise fill a new instance through load or loadNS, which use WSHelper's plain and mostly
 * namespace-aware getters respectively. In the other direction, toXMLElement creates an
 * ns8:BarCodedBoardingPassLeg element and fillXML writes each field into it as an ns8 child. A
 * load method should only run on a fresh instance, because the two list fields are appended to,
 * not replaced.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.common.InventoryLegKey;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Public fields with no validation; each is null until a load method or caller sets it, except the
 * two lists, which start empty.
 */
public class BarCodedBoardingPassLeg extends WSObject {
    public Boolean aircraftChange;
    public String aircraftType;
    public String aircraftTypeSuffix;
    public String bPPR;
    /**
     * Starts empty so load and loadNS can append one entry per child of the Bags element without a
     * null check.
     */
    public List<Bag> bags = new ArrayList<>();
    public Short boardingSequence;
    public Short boardingZone;
    public String codeShareIndicator;
    public InventoryLegKey inventoryLegKey;
    public Short legNumber;
    public List<ManifestLegSSR> sSRs = new ArrayList<>();
    /**
     * Read from text with LiftStatus.valueOf and written back with name(), so the XML text and the
     * constant name must match exactly.
     */
    public NavitaireEnums.LiftStatus liftStatus;

    public String oABoardingZone;
    public String operatedByText;
    public String operatingCarrier;
    public String operatingCarrierName;
    public String operatingFlightNumber;
    public String operatingOpSuffix;
    public String seatColumn;
    public Short seatRow;

    public Date sta;

    public Date std;
    public Boolean subjectToGovtApproval;

    /**
     * Gives null for a null element or one whose nil flag is true, so callers see a missing leg
     * and an explicit nil leg the same way; otherwise the element goes to load.
     */
    public static BarCodedBoardingPassLeg loadFrom(Element element) {
        if (element == null || WSHelper.getBooleanNS(element, "nil", true).booleanValue()) {
            return null;
        }
        BarCodedBoardingPassLeg barCodedBoardingPassLeg = new BarCodedBoardingPassLeg();
        barCodedBoardingPassLeg.load(element);
        return barCodedBoardingPassLeg;
    }

    /**
     * Each field read here has a matching write in fillXML and a matching read in loadNS, so
     * adding a field means touching all three.
     */
    protected void load(Element element) {
        this.aircraftType = WSHelper.getString(element, "AircraftType", false);
        this.aircraftTypeSuffix = WSHelper.getString(element, "AircraftTypeSuffix", false);
        // A null result from getElementChildren leaves bags as it is; otherwise each child is
        // parsed by Bag.loadFrom and appended in document order.
        NodeList elementChildren = WSHelper.getElementChildren(element, "Bags");
        if (elementChildren != null) {
            for (int i = 0; i < elementChildren.getLength(); i++) {
                this.bags.add(Bag.loadFrom((Element) elementChildren.item(i)));
            }
        }
        this.boardingSequence = WSHelper.getShort(element, "BoardingSequence", false);
        this.boardingZone = WSHelper.getShort(element, "BoardingZone", false);
        this.codeShareIndicator = WSHelper.getString(element, "CodeShareIndicator", false);
        // This plain path still builds the key with InventoryLegKey.loadFromNS; only the lookup of
        // the InventoryLegKey element differs from loadNS.
        this.inventoryLegKey = InventoryLegKey.loadFromNS(WSHelper.getElement(element, "InventoryLegKey"));
        this.legNumber = WSHelper.getShort(element, "LegNumber", false);
        this.liftStatus = NavitaireEnums.LiftStatus.valueOf(WSHelper.getString(element, "LiftStatus", false));
        this.operatedByText = WSHelper.getString(element, "OperatedByText", false);
        this.operatingCarrier = WSHelper.getString(element, "OperatingCarrier", false);
        this.operatingCarrierName = WSHelper.getString(element, "OperatingCarrierName", false);
        this.operatingFlightNumber = WSHelper.getString(element, "OperatingFlightNumber", false);
        this.operatingOpSuffix = WSHelper.getString(element, "OperatingOpSuffix", false);
        NodeList elementChildren2 = WSHelper.getElementChildren(element, "SSRs");
        if (elementChildren2 != null) {
            for (int i2 = 0; i2 < elementChildren2.getLength(); i2++) {
                this.sSRs.add(ManifestLegSSR.loadFrom((Element) elementChildren2.item(i2)));
            }
        }
        this.sta = WSHelper.getDate(element, "Sta", false);
        this.std = WSHelper.getDate(element, "Std", false);
        this.seatColumn = WSHelper.getString(element, "SeatColumn", false);
        this.seatRow = WSHelper.getShort(element, "SeatRow", false);
        this.subjectToGovtApproval = WSHelper.getBoolean(element, "SubjectToGovtApproval", false);
        this.aircraftChange = WSHelper.getBoolean(element, "AircraftChange", false);
        this.bPPR = WSHelper.getString(element, "BPPR", false);
        this.oABoardingZone = WSHelper.getString(element, "OABoardingZone", false);
    }

    /**
     * Writes fields in schema order under the ns8 prefix.
     */
    @Override
    public void fillXML(WSHelper wSHelper, Element element) {
        // String.valueOf turns a null field into the text null, so unset string and Short fields
        // reach addChild as that text rather than being skipped.
        wSHelper.addChild(element, "ns8:AircraftType", String.valueOf(this.aircraftType), false);
        wSHelper.addChild(element, "ns8:AircraftTypeSuffix", String.valueOf(this.aircraftTypeSuffix), false);
        // A null list omits the Bags wrapper; because the field starts as an empty list, that
        // happens only if a caller assigned null.
        if (this.bags != null) {
            wSHelper.addChildArray(element, "ns8:Bags", this.bags);
        }
        wSHelper.addChild(element, "ns8:BoardingSequence", String.valueOf(this.boardingSequence), false);
        wSHelper.addChild(element, "ns8:BoardingZone", String.valueOf(this.boardingZone), false);
        wSHelper.addChild(element, "ns8:CodeShareIndicator", String.valueOf(this.codeShareIndicator), false);
        // The key is written through addChildNode only when present, so a null key produces no
        // InventoryLegKey child at all.
        InventoryLegKey inventoryLegKey2 = this.inventoryLegKey;
        if (inventoryLegKey2 != null) {
            wSHelper.addChildNode(element, "ns8:InventoryLegKey", null, inventoryLegKey2);
        }
        wSHelper.addChild(element, "ns8:LegNumber", String.valueOf(this.legNumber), false);
        // liftStatus has to be set before fillXML runs, because name() is called on it directly.
        wSHelper.addChild(element, "ns8:LiftStatus", this.liftStatus.name(), false);
        wSHelper.addChild(element, "ns8:OperatedByText", String.valueOf(this.operatedByText), false);
        wSHelper.addChild(element, "ns8:OperatingCarrier", String.valueOf(this.operatingCarrier), false);
        wSHelper.addChild(element, "ns8:OperatingCarrierName", String.valueOf(this.operatingCarrierName), false);
        wSHelper.addChild(element, "ns8:OperatingFlightNumber", String.valueOf(this.operatingFlightNumber), false);
        wSHelper.addChild(element, "ns8:OperatingOpSuffix", String.valueOf(this.operatingOpSuffix), false);
        if (this.sSRs != null) {
            wSHelper.addChildArray(element, "ns8:SSRs", this.sSRs);
        }
        // Dates are formatted by the helper instance's stringValueOf, so WSHelper sets their text
        // format.
        wSHelper.addChild(element, "ns8:Sta", wSHelper.stringValueOf(this.sta), false);
        wSHelper.addChild(element, "ns8:Std", wSHelper.stringValueOf(this.std), false);
        wSHelper.addChild(element, "ns8:SeatColumn", String.valueOf(this.seatColumn), false);
        wSHelper.addChild(element, "ns8:SeatRow", String.valueOf(this.seatRow), false);
        // Both Boolean fields are unboxed with booleanValue, so subjectToGovtApproval and
        // aircraftChange must be non-null here; they are written as the literals true or false.
        wSHelper.addChild(element, "ns8:SubjectToGovtApproval", this.subjectToGovtApproval.booleanValue() ? "true" : "false", false);
        wSHelper.addChild(element, "ns8:AircraftChange", this.aircraftChange.booleanValue() ? "true" : "false", false);
        wSHelper.addChild(element, "ns8:BPPR", String.valueOf(this.bPPR), false);
        wSHelper.addChild(element, "ns8:OABoardingZone", String.valueOf(this.oABoardingZone), false);
    }

    @Override
    public Element toXMLElement(WSHelper wSHelper, Element element) {
        // Builds a fresh wrapper element with the ns8 type name and lets fillXML add the children;
        // the returned element is not attached to anything, so the caller must place it.
        Element createElement = wSHelper.createElement("ns8:BarCodedBoardingPassLeg");
        fillXML(wSHelper, createElement);
        return createElement;
    }

    /**
     * Namespace-aware twin of loadFrom, with the same null and nil rule, that delegates to loadNS.
     */
    public static BarCodedBoardingPassLeg loadFromNS(Element element) {
        if (element == null || WSHelper.getBooleanNS(element, "nil", true).booleanValue()) {
            return null;
        }
        BarCodedBoardingPassLeg barCodedBoardingPassLeg = new BarCodedBoardingPassLeg();
        barCodedBoardingPassLeg.loadNS(element);
        return barCodedBoardingPassLeg;
    }

    /**
     * Reads the same fields in the same order as load, using the ...NS getters for strings, dates
     * and Booleans while the Short fields go through getShort on both paths.
     */
    protected void loadNS(Element element) {
        this.aircraftType = WSHelper.getStringNS(element, "AircraftType", false);
        this.aircraftTypeSuffix = WSHelper.getStringNS(element, "AircraftTypeSuffix", false);
        NodeList elementChildrenNS = WSHelper.getElementChildrenNS(element, "Bags");
        if (elementChildrenNS != null) {
            for (int i = 0; i < elementChildrenNS.getLength(); i++) {
                // Bags are built with Bag.loadFromNS, so the nested elements are also read on the
                // namespace-aware path.
                this.bags.add(Bag.loadFromNS((Element) elementChildrenNS.item(i)));
            }
        }
        this.boardingSequence = WSHelper.getShort(element, "BoardingSequence", false);
        this.boardingZone = WSHelper.getShort(element, "BoardingZone", false);
        this.codeShareIndicator = WSHelper.getStringNS(element, "CodeShareIndicator", false);
        // The key element is found by the Common data-contract namespace URI together with its
        // local name.
        this.inventoryLegKey = InventoryLegKey.loadFromNS(WSHelper.getElementNS(element, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "InventoryLegKey"));
        this.legNumber = WSHelper.getShort(element, "LegNumber", false);
        this.liftStatus = NavitaireEnums.LiftStatus.valueOf(WSHelper.getStringNS(element, "LiftStatus", false));
        this.operatedByText = WSHelper.getStringNS(element, "OperatedByText", false);
        this.operatingCarrier = WSHelper.getStringNS(element, "OperatingCarrier", false);
        this.operatingCarrierName = WSHelper.getStringNS(element, "OperatingCarrierName", false);
        this.operatingFlightNumber = WSHelper.getStringNS(element, "OperatingFlightNumber", false);
        this.operatingOpSuffix = WSHelper.getStringNS(element, "OperatingOpSuffix", false);
        NodeList elementChildrenNS2 = WSHelper.getElementChildrenNS(element, "SSRs");
        if (elementChildrenNS2 != null) {
            for (int i2 = 0; i2 < elementChildrenNS2.getLength(); i2++) {
                this.sSRs.add(ManifestLegSSR.loadFromNS((Element) elementChildrenNS2.item(i2)));
            }
        }
        this.sta = WSHelper.getDateNS(element, "Sta", false);
        this.std = WSHelper.getDateNS(element, "Std", false);
        this.seatColumn = WSHelper.getStringNS(element, "SeatColumn", false);
        this.seatRow = WSHelper.getShort(element, "SeatRow", false);
        this.subjectToGovtApproval = WSHelper.getBooleanNS(element, "SubjectToGovtApproval", false);
        this.aircraftChange = WSHelper.getBooleanNS(element, "AircraftChange", false);
        this.bPPR = WSHelper.getStringNS(element, "BPPR", false);
        this.oABoardingZone = WSHelper.getStringNS(element, "OABoardingZone", false);
    }
}
