/*
 * Holds one fee charged against a passenger, on top of the state kept by StateMessage, and moves
 * it between Java fields and a SOAP XML element. loadFrom builds an instance and calls load. load
 * first lets the base class read its part, then copies each named child of the element into a
 * field through the WSHelper readers and collects the ServiceCharges children into a list. fillXML
 * reverses this by writing the base fields first and then one ns9-prefixed child per field.
 * toXMLElement wraps the result in a new ns9:PassengerFee element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PassengerFee extends StateMessage {

    private String _ActionStatusCode;
    private String _FeeCode;
    private String _FeeDetail;
    private Integer _FeeNumber;
    private String _FeeType;
    private Boolean _FeeOverride;
    private String _FlightReference;
    private String _Note;
    private String _SSRCode;
    private Integer _SSRNumber;
    private Integer _PaymentNumber;
    /**
     * Starts as an empty list so load can append to it directly. getServiceCharges hands out this
     * same list, so callers that add to it change what fillXML later writes.
     */
    private List<BookingServiceCharge> _ServiceCharges = new ArrayList<BookingServiceCharge>();
    private Date _CreatedDate;
    private Boolean _IsProtected;

    public String getActionStatusCode() {
        return _ActionStatusCode;
    }

    public void setActionStatusCode(String value) {
        _ActionStatusCode = value;
    }

    public String getFeeCode() {
        return _FeeCode;
    }

    public void setFeeCode(String value) {
        _FeeCode = value;
    }

    public String getFeeDetail() {
        return _FeeDetail;
    }

    public void setFeeDetail(String value) {
        _FeeDetail = value;
    }

    public Integer getFeeNumber() {
        return _FeeNumber;
    }

    public void setFeeNumber(Integer value) {
        _FeeNumber = value;
    }

    public String getFeeType() {
        return _FeeType;
    }

    public void setFeeType(String value) {
        _FeeType = value;
    }

    public Boolean getFeeOverride() {
        return _FeeOverride;
    }

    public void setFeeOverride(Boolean value) {
        _FeeOverride = value;
    }

    public String getFlightReference() {
        return _FlightReference;
    }

    public void setFlightReference(String value) {
        _FlightReference = value;
    }

    public String getNote() {
        return _Note;
    }

    public void setNote(String value) {
        _Note = value;
    }

    public String getSSRCode() {
        return _SSRCode;
    }

    public void setSSRCode(String value) {
        _SSRCode = value;
    }

    public Integer getSSRNumber() {
        return _SSRNumber;
    }

    public void setSSRNumber(Integer value) {
        _SSRNumber = value;
    }

    public Integer getPaymentNumber() {
        return _PaymentNumber;
    }

    public void setPaymentNumber(Integer value) {
        _PaymentNumber = value;
    }

    public List<BookingServiceCharge> getServiceCharges() {
        return _ServiceCharges;
    }

    /**
     * Setting the list to null makes fillXML skip the ServiceCharges element, but a later load
     * would then throw a NullPointerException when it appends.
     */
    public void setServiceCharges(List<BookingServiceCharge> value) {
        _ServiceCharges = value;
    }

    public Date getCreatedDate() {
        return _CreatedDate;
    }

    public void setCreatedDate(Date value) {
        _CreatedDate = value;
    }

    public Boolean getIsProtected() {
        return _IsProtected;
    }

    public void setIsProtected(Boolean value) {
        _IsProtected = value;
    }

    /**
     * Returns null for a null element rather than an empty fee; otherwise load fills the new
     * object before it is returned.
     */
    public static PassengerFee loadFrom(Element el) {
        if (el == null) {
            return null;
        } else {
            PassengerFee obj = new PassengerFee();
            obj.load(el);
            return obj;
        }
    }

    protected void load(Element el) {
        // Runs the StateMessage reading before this class's fields, so both parts come from the
        // same element.
        super.load(el);
        setActionStatusCode(WSHelper.getString(el, "ActionStatusCode", false));
        setFeeCode(WSHelper.getString(el, "FeeCode", false));
        setFeeDetail(WSHelper.getString(el, "FeeDetail", false));
        setFeeNumber(WSHelper.getInteger(el, "FeeNumber", false));
        setFeeType(WSHelper.getString(el, "FeeType", false));
        setFeeOverride(WSHelper.getBoolean(el, "FeeOverride", false));
        setFlightReference(WSHelper.getString(el, "FlightReference", false));
        setNote(WSHelper.getString(el, "Note", false));
        setSSRCode(WSHelper.getString(el, "SSRCode", false));
        setSSRNumber(WSHelper.getInteger(el, "SSRNumber", false));
        setPaymentNumber(WSHelper.getInteger(el, "PaymentNumber", false));

        // Each child under ServiceCharges becomes a BookingServiceCharge appended to the existing
        // list, so loading into an instance that already holds charges adds to them. If the helper
        // returns null, the list is left as it was.
        NodeList ServiceChargesList = WSHelper.getElementChildren(el, "ServiceCharges");
        if (ServiceChargesList != null) {
            for (int i = 0; i < ServiceChargesList.getLength(); i++) {
                Element ServiceChargesListItem = (Element) ServiceChargesList.item(i);
                getServiceCharges().add(BookingServiceCharge.loadFrom(ServiceChargesListItem));
            }
        }
        setCreatedDate(WSHelper.getDate(el, "CreatedDate", false));
        setIsProtected(WSHelper.getBoolean(el, "IsProtected", false));
    }

    /**
     * Creates the ns9:PassengerFee element and fills it; the caller decides where the returned
     * element goes in the document.
     */
    public Element toXMLElement(WSHelper wsh, Element parent) {
        Element el = wsh.createElement("ns9:PassengerFee");
        fillXML(wsh, el);
        return el;
    }

    public void fillXML(WSHelper wsh, Element el) {
        // Base-class children are written before this class's fields, and the fields follow in the
        // order of the calls below.
        super.fillXML(wsh, el);

        // String.valueOf turns a null String or Integer into the text "null", so an unset field
        // reaches addChild as those four letters rather than as a missing value.
        wsh.addChild(el, "ns9:ActionStatusCode", String.valueOf(_ActionStatusCode), false);
        wsh.addChild(el, "ns9:FeeCode", String.valueOf(_FeeCode), false);
        wsh.addChild(el, "ns9:FeeDetail", String.valueOf(_FeeDetail), false);
        wsh.addChild(el, "ns9:FeeNumber", String.valueOf(_FeeNumber), false);
        wsh.addChild(el, "ns9:FeeType", String.valueOf(_FeeType), false);
        // The Boolean fields are written only when set.
        if (_FeeOverride != null)
            wsh.addChild(el, "ns9:FeeOverride", (_FeeOverride ? "true" : "false"), false);
        wsh.addChild(el, "ns9:FlightReference", String.valueOf(_FlightReference), false);
        wsh.addChild(el, "ns9:Note", String.valueOf(_Note), false);
        wsh.addChild(el, "ns9:SSRCode", String.valueOf(_SSRCode), false);
        wsh.addChild(el, "ns9:SSRNumber", String.valueOf(_SSRNumber), false);
        wsh.addChild(el, "ns9:PaymentNumber", String.valueOf(_PaymentNumber), false);
        // A null list writes no ServiceCharges element, while an empty list is still handed to
        // addChildArray.
        if (_ServiceCharges != null)
            wsh.addChildArray(el, "ns9:ServiceCharges", _ServiceCharges);
        // CreatedDate goes through wsh.stringValueOf rather than String.valueOf, so the helper
        // decides how a date, or a null date, is written.
        wsh.addChild(el, "ns9:CreatedDate", wsh.stringValueOf(_CreatedDate), false);
        if (_IsProtected != null)
            wsh.addChild(el, "ns9:IsProtected", (_IsProtected ? "true" : "false"), false);
    }


}
