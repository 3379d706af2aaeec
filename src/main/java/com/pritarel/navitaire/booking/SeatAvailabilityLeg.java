/*
 * Carries one leg of a seat-availability result: the two stations, the STA and STD dates, a flight
 * designator, the aircraft type and suffix and an equipment index. loadFrom and load read these
 * from named child elements, each through the WSHelper getter for its type, with FlightDesignator
 * parsed as its own nested object. toXMLElement and fillXML go the other way, creating an
 * ns9:SeatAvailabilityLeg element and appending one child per field. SeatAvailabilityResponse
 * builds its Legs list from elements of this shape.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class SeatAvailabilityLeg extends WSObject {
  private String _ArrivalStation;
  private String _DepartureStation;
  private java.util.Date _STA;
  private java.util.Date _STD;
  private FlightDesignator _FlightDesignator;
  private String _AircraftType;
  private String _AircraftTypeSuffix;
  /**
   * Boxed Integer, so the field can hold null, its value until load or the setter assigns it.
   */
  private Integer _EquipmentIndex;

  public String getArrivalStation() {
    return _ArrivalStation;
  }

  public void setArrivalStation(String ArrivalStation) {
    this._ArrivalStation = ArrivalStation;
  }

  public String getDepartureStation() {
    return _DepartureStation;
  }

  public void setDepartureStation(String DepartureStation) {
    this._DepartureStation = DepartureStation;
  }

  public java.util.Date getSTA() {
    return _STA;
  }

  public void setSTA(java.util.Date STA) {
    this._STA = STA;
  }

  public java.util.Date getSTD() {
    return _STD;
  }

  public void setSTD(java.util.Date STD) {
    this._STD = STD;
  }

  public FlightDesignator getFlightDesignator() {
    return _FlightDesignator;
  }

  public void setFlightDesignator(FlightDesignator FlightDesignator) {
    this._FlightDesignator = FlightDesignator;
  }

  public String getAircraftType() {
    return _AircraftType;
  }

  public void setAircraftType(String AircraftType) {
    this._AircraftType = AircraftType;
  }

  public String getAircraftTypeSuffix() {
    return _AircraftTypeSuffix;
  }

  public void setAircraftTypeSuffix(String AircraftTypeSuffix) {
    this._AircraftTypeSuffix = AircraftTypeSuffix;
  }

  public Integer getEquipmentIndex() {
    return _EquipmentIndex;
  }

  public void setEquipmentIndex(Integer EquipmentIndex) {
    this._EquipmentIndex = EquipmentIndex;
  }

  /**
   * Returns null for a null element; otherwise builds a new leg and fills it with load.
   */
  public static SeatAvailabilityLeg loadFrom(Element element) {
    SeatAvailabilityLeg result;
    if (element == null) {
      result = null;
    } else {
      result = new SeatAvailabilityLeg();
      result.load(element);
    }
    return result;
  }

  /**
   * Each setter receives what WSHelper extracts for the child of the same name; FlightDesignator
   * is the one nested object, fetched as an element and handed to FlightDesignator.loadFrom.
   */
  protected void load(Element source) {
    this.setArrivalStation(WSHelper.getString(source, "ArrivalStation", false));

    this.setDepartureStation(WSHelper.getString(source, "DepartureStation", false));

    this.setSTA(WSHelper.getDate(source, "STA", false));

    this.setSTD(WSHelper.getDate(source, "STD", false));

    this.setFlightDesignator(FlightDesignator.loadFrom(WSHelper.getElement(source, "FlightDesignator")));

    this.setAircraftType(WSHelper.getString(source, "AircraftType", false));

    this.setAircraftTypeSuffix(WSHelper.getString(source, "AircraftTypeSuffix", false));

    this.setEquipmentIndex(WSHelper.getInteger(source, "EquipmentIndex", false));
  }

  /**
   * The parent argument is unused; the element comes from createElement and is filled in place by
   * fillXML before it is returned.
   */
  @Override public Element toXMLElement(WSHelper serializer, Element parent) {
    Element element = serializer.createElement("ns9:SeatAvailabilityLeg");

    fillXML(serializer, element);

    return element;
  }

  /**
   * Appends children in field-declaration order, so reordering these calls changes the element
   * order in the output.
   */
  public void fillXML(WSHelper serializer, Element element) {
    serializer.addChild(element, "ns9:ArrivalStation", String.valueOf(_ArrivalStation), false);

    serializer.addChild(element, "ns9:DepartureStation", String.valueOf(_DepartureStation), false);

    // Dates go through serializer.stringValueOf rather than String.valueOf, so their text form is
    // decided by WSHelper.
    serializer.addChild(element, "ns9:STA", serializer.stringValueOf(_STA), false);

    serializer.addChild(element, "ns9:STD", serializer.stringValueOf(_STD), false);

    // FlightDesignator is the only child guarded by a null check: a null field omits that element,
    // while addChild is called for every other field whatever its value.
    if (_FlightDesignator != null) {
      serializer.addChildNode(element, "ns9:FlightDesignator", null, _FlightDesignator);
    }

    serializer.addChild(element, "ns9:AircraftType", String.valueOf(_AircraftType), false);

    serializer.addChild(element, "ns9:AircraftTypeSuffix", String.valueOf(_AircraftTypeSuffix), false);

    serializer.addChild(element, "ns9:EquipmentIndex", String.valueOf(_EquipmentIndex), false);
  }
}
