/*
 * Gathers the parameters of a seat-availability query: STD, the two stations, carrier code, flight
 * number and OpSuffix, several Boolean flags, a seat group with its settings, and the passenger
 * IDs it concerns. toXMLElement and fillXML serialize them under an ns9:SeatAvailabilityRequest
 * element, writing PassengerIDs and SeatGroupSettings as arrays of ns4:long and ns4:short items.
 * load reverses this, reading scalars by child name and appending array items to the preset lists.
 * Three of the flags are unboxed during serialization, so they need values before toXMLElement is
 * called.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SeatAvailabilityRequest extends WSObject {
  private java.util.Date _STD;
  private String _DepartureStation;
  private String _ArrivalStation;
  private Boolean _IncludeSeatFees;
  private String _SeatAssignmentMode;
  private String _FlightNumber;
  private String _CarrierCode;
  private String _OpSuffix;
  private Boolean _CompressProperties;
  private Boolean _EnforceSeatGroupRestrictions;
  /**
   * Starts as an empty list so load can append without a null check; setPassengerIDs may replace
   * it, and fillXML skips the array only when the field is null.
   */
  private List<Long> _PassengerIDs = new ArrayList();
  private Integer _SeatGroup;
  /**
   * Holds Integer values, yet fillXML tags each item ns4:short.
   */
  private List<Integer> _SeatGroupSettings = new ArrayList();
  private Boolean _IncludePropertyLookup;

  public java.util.Date getSTD() {
    return _STD;
  }

  public void setSTD(java.util.Date STD) {
    this._STD = STD;
  }

  public String getDepartureStation() {
    return _DepartureStation;
  }

  public void setDepartureStation(String DepartureStation) {
    this._DepartureStation = DepartureStation;
  }

  public String getArrivalStation() {
    return _ArrivalStation;
  }

  public void setArrivalStation(String ArrivalStation) {
    this._ArrivalStation = ArrivalStation;
  }

  public Boolean getIncludeSeatFees() {
    return _IncludeSeatFees;
  }

  public void setIncludeSeatFees(Boolean IncludeSeatFees) {
    this._IncludeSeatFees = IncludeSeatFees;
  }

  public String getSeatAssignmentMode() {
    return _SeatAssignmentMode;
  }

  public void setSeatAssignmentMode(String SeatAssignmentMode) {
    this._SeatAssignmentMode = SeatAssignmentMode;
  }

  public String getFlightNumber() {
    return _FlightNumber;
  }

  public void setFlightNumber(String FlightNumber) {
    this._FlightNumber = FlightNumber;
  }

  public String getCarrierCode() {
    return _CarrierCode;
  }

  public void setCarrierCode(String CarrierCode) {
    this._CarrierCode = CarrierCode;
  }

  public String getOpSuffix() {
    return _OpSuffix;
  }

  public void setOpSuffix(String OpSuffix) {
    this._OpSuffix = OpSuffix;
  }

  public Boolean getCompressProperties() {
    return _CompressProperties;
  }

  public void setCompressProperties(Boolean CompressProperties) {
    this._CompressProperties = CompressProperties;
  }

  public Boolean getEnforceSeatGroupRestrictions() {
    return _EnforceSeatGroupRestrictions;
  }

  public void setEnforceSeatGroupRestrictions(Boolean EnforceSeatGroupRestrictions) {
    this._EnforceSeatGroupRestrictions = EnforceSeatGroupRestrictions;
  }

  public List<Long> getPassengerIDs() {
    return _PassengerIDs;
  }

  public void setPassengerIDs(List<Long> PassengerIDs) {
    this._PassengerIDs = PassengerIDs;
  }

  public Integer getSeatGroup() {
    return _SeatGroup;
  }

  public void setSeatGroup(Integer SeatGroup) {
    this._SeatGroup = SeatGroup;
  }

  public List<Integer> getSeatGroupSettings() {
    return _SeatGroupSettings;
  }

  public void setSeatGroupSettings(List<Integer> SeatGroupSettings) {
    this._SeatGroupSettings = SeatGroupSettings;
  }

  public Boolean getIncludePropertyLookup() {
    return _IncludePropertyLookup;
  }

  public void setIncludePropertyLookup(Boolean IncludePropertyLookup) {
    this._IncludePropertyLookup = IncludePropertyLookup;
  }

  /**
   * Returns null for a null element; otherwise builds a new request and fills it through load.
   */
  public static SeatAvailabilityRequest loadFrom(Element element) {
    SeatAvailabilityRequest result;
    if (element == null) {
      result = null;
    } else {
      result = new SeatAvailabilityRequest();
      result.load(element);
    }
    return result;
  }

  /**
   * Reads the scalar fields first, then the two arrays; both arrays are appended to rather than
   * replaced, so the lists should be empty when load starts.
   */
  protected void load(Element source) {
    this.setSTD(WSHelper.getDate(source, "STD", false));

    this.setDepartureStation(WSHelper.getString(source, "DepartureStation", false));

    this.setArrivalStation(WSHelper.getString(source, "ArrivalStation", false));

    this.setIncludeSeatFees(WSHelper.getBoolean(source, "IncludeSeatFees", false));

    this.setSeatAssignmentMode(WSHelper.getString(source, "SeatAssignmentMode", false));

    this.setFlightNumber(WSHelper.getString(source, "FlightNumber", false));

    this.setCarrierCode(WSHelper.getString(source, "CarrierCode", false));

    this.setOpSuffix(WSHelper.getString(source, "OpSuffix", false));

    this.setCompressProperties(WSHelper.getBoolean(source, "CompressProperties", false));

    this.setEnforceSeatGroupRestrictions(WSHelper.getBoolean(source, "EnforceSeatGroupRestrictions", false));

    // One NodeList variable serves both arrays; a null result from getElementChildren leaves the
    // matching list untouched.
    NodeList children;
    children = WSHelper.getElementChildren(source, "PassengerIDs");
    if (children != null) {
      for (int i = 0; i < children.getLength(); i++) {
        Element child = (Element) children.item(i);
        // Each item element is passed as the source with a null name, and its Long is added in
        // document order.
        _PassengerIDs.add(WSHelper.getLong(child, null, false));
      }
    }

    this.setSeatGroup(WSHelper.getInteger(source, "SeatGroup", false));

    children = WSHelper.getElementChildren(source, "SeatGroupSettings");
    if (children != null) {
      for (int i = 0; i < children.getLength(); i++) {
        Element child = (Element) children.item(i);
        _SeatGroupSettings.add(WSHelper.getInteger(child, null, false));
      }
    }

    this.setIncludePropertyLookup(WSHelper.getBoolean(source, "IncludePropertyLookup", false));
  }

  /**
   * The parent argument is unused; fillXML fills the newly created element, which is then
   * returned.
   */
  @Override public Element toXMLElement(WSHelper serializer, Element parent) {
    Element element = serializer.createElement("ns9:SeatAvailabilityRequest");

    fillXML(serializer, element);

    return element;
  }

  /**
   * Children are written in this fixed order.
   */
  public void fillXML(WSHelper serializer, Element element) {
    serializer.addChild(element, "ns9:STD", serializer.stringValueOf(_STD), false);

    serializer.addChild(element, "ns9:DepartureStation", String.valueOf(_DepartureStation), false);

    serializer.addChild(element, "ns9:ArrivalStation", String.valueOf(_ArrivalStation), false);

    // The ternary unboxes _IncludeSeatFees, so a null value throws NullPointerException here;
    // CompressProperties and IncludePropertyLookup below are unboxed the same way.
    serializer.addChild(element, "ns9:IncludeSeatFees", _IncludeSeatFees ? "true" : "false", false);

    serializer.addChild(element, "ns9:SeatAssignmentMode", String.valueOf(_SeatAssignmentMode), false);

    serializer.addChild(element, "ns9:FlightNumber", String.valueOf(_FlightNumber), false);

    serializer.addChild(element, "ns9:CarrierCode", String.valueOf(_CarrierCode), false);

    serializer.addChild(element, "ns9:OpSuffix", String.valueOf(_OpSuffix), false);

    serializer.addChild(element, "ns9:CompressProperties", _CompressProperties ? "true" : "false", false);

    // Unlike those three flags, this one is optional: when null, the element is left out instead
    // of the call failing.
    if (_EnforceSeatGroupRestrictions != null) {
      serializer.addChild(element, "ns9:EnforceSeatGroupRestrictions", _EnforceSeatGroupRestrictions ? "true" : "false",
          false);
    }

    // Each ID goes out as an ns4:long item under ns9:PassengerIDs; an empty list still reaches
    // addChildArray, only a null one is skipped.
    if (_PassengerIDs != null) {
      serializer.addChildArray(element, "ns9:PassengerIDs", "ns4:long", _PassengerIDs);
    }

    serializer.addChild(element, "ns9:SeatGroup", String.valueOf(_SeatGroup), false);

    if (_SeatGroupSettings != null) {
      // Items are tagged ns4:short even though the list type is Integer; a null list is skipped
      // here as well.
      serializer.addChildArray(element, "ns9:SeatGroupSettings", "ns4:short", _SeatGroupSettings);
    }

    serializer.addChild(element, "ns9:IncludePropertyLookup", _IncludePropertyLookup ? "true" : "false", false);
  }
}
