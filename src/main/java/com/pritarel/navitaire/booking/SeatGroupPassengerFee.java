/*
 * Ties a seat-group number and a passenger number to a nested PassengerFee. load reads the two
 * integers by child name and parses PassengerFee as its own object; fillXML writes them back in
 * the same order under ns9:SeatGroupPassengerFee. SeatAvailabilityResponse fills its
 * SeatGroupPassengerFees list with instances built by loadFrom.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class SeatGroupPassengerFee extends WSObject {
  private Integer _SeatGroup;
  private PassengerFee _PassengerFee;
  private Integer _PassengerNumber;

  public Integer getSeatGroup() {
    return _SeatGroup;
  }

  public void setSeatGroup(Integer SeatGroup) {
    this._SeatGroup = SeatGroup;
  }

  public PassengerFee getPassengerFee() {
    return _PassengerFee;
  }

  public void setPassengerFee(PassengerFee PassengerFee) {
    this._PassengerFee = PassengerFee;
  }

  public Integer getPassengerNumber() {
    return _PassengerNumber;
  }

  public void setPassengerNumber(Integer PassengerNumber) {
    this._PassengerNumber = PassengerNumber;
  }

  /**
   * Returns null for a null element; otherwise builds a new instance and fills it through load.
   */
  public static SeatGroupPassengerFee loadFrom(Element element) {
    SeatGroupPassengerFee result;
    if (element == null) {
      result = null;
    } else {
      result = new SeatGroupPassengerFee();
      result.load(element);
    }
    return result;
  }

  protected void load(Element source) {
    this.setSeatGroup(WSHelper.getInteger(source, "SeatGroup", false));

    // The fee child is located with getElement and parsed by PassengerFee.loadFrom, while the
    // other two fields are plain integers.
    this.setPassengerFee(PassengerFee.loadFrom(WSHelper.getElement(source, "PassengerFee")));

    this.setPassengerNumber(WSHelper.getInteger(source, "PassengerNumber", false));
  }

  /**
   * The parent argument is unused; the created element is filled in place and returned.
   */
  @Override public Element toXMLElement(WSHelper serializer, Element parent) {
    Element element = serializer.createElement("ns9:SeatGroupPassengerFee");

    fillXML(serializer, element);

    return element;
  }

  public void fillXML(WSHelper serializer, Element element) {
    serializer.addChild(element, "ns9:SeatGroup", String.valueOf(_SeatGroup), false);

    // Only PassengerFee is null-checked: a null fee leaves that child out, while SeatGroup and
    // PassengerNumber go through String.valueOf either way.
    if (_PassengerFee != null) {
      serializer.addChildNode(element, "ns9:PassengerFee", null, _PassengerFee);
    }

    serializer.addChild(element, "ns9:PassengerNumber", String.valueOf(_PassengerNumber), false);
  }
}
