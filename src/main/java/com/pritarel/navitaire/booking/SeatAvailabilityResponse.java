/*
 * Parses and rebuilds a seat-availability reply that adds three lists to the ServiceMessage base:
 * equipment infos, seat-group passenger fees and SeatAvailabilityLeg legs. load first lets the
 * base class read its part of the element, then fills each list by passing every item under the
 * matching wrapper to that item type's loadFrom. fillXML keeps the same order, base content first
 * and the three arrays after it.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SeatAvailabilityResponse extends ServiceMessage {
  /**
   * All three lists start empty so load can append to them directly; a setter that stores null
   * makes fillXML skip that array.
   */
  private List<EquipmentInfo> _EquipmentInfos = new ArrayList();
  private List<SeatGroupPassengerFee> _SeatGroupPassengerFees = new ArrayList();
  private List<SeatAvailabilityLeg> _Legs = new ArrayList();

  public SeatAvailabilityResponse() {
    super();
  }

  public List<EquipmentInfo> getEquipmentInfos() {
    return _EquipmentInfos;
  }

  public void setEquipmentInfos(List<EquipmentInfo> EquipmentInfos) {
    this._EquipmentInfos = EquipmentInfos;
  }

  public List<SeatGroupPassengerFee> getSeatGroupPassengerFees() {
    return _SeatGroupPassengerFees;
  }

  public void setSeatGroupPassengerFees(List<SeatGroupPassengerFee> SeatGroupPassengerFees) {
    this._SeatGroupPassengerFees = SeatGroupPassengerFees;
  }

  public List<SeatAvailabilityLeg> getLegs() {
    return _Legs;
  }

  public void setLegs(List<SeatAvailabilityLeg> Legs) {
    this._Legs = Legs;
  }

  /**
   * Returns null for a null element; otherwise builds a new response and fills it through load.
   */
  public static SeatAvailabilityResponse loadFrom(Element element) {
    SeatAvailabilityResponse result;
    if (element == null) {
      result = null;
    } else {
      result = new SeatAvailabilityResponse();
      result.load(element);
    }
    return result;
  }

  /**
   * super.load runs first so the base fields are set before the lists; each list is appended to,
   * not replaced, and a null NodeList leaves it unchanged.
   */
  @Override protected void load(Element source) {
    super.load(source);

    NodeList children;
    children = WSHelper.getElementChildren(source, "EquipmentInfos");
    if (children != null) {
      for (int i = 0; i < children.getLength(); i++) {
        Element child = (Element) children.item(i);
        _EquipmentInfos.add(EquipmentInfo.loadFrom(child));
      }
    }

    children = WSHelper.getElementChildren(source, "SeatGroupPassengerFees");
    if (children != null) {
      for (int i = 0; i < children.getLength(); i++) {
        Element child = (Element) children.item(i);
        _SeatGroupPassengerFees.add(SeatGroupPassengerFee.loadFrom(child));
      }
    }

    children = WSHelper.getElementChildren(source, "Legs");
    if (children != null) {
      for (int i = 0; i < children.getLength(); i++) {
        Element child = (Element) children.item(i);
        _Legs.add(SeatAvailabilityLeg.loadFrom(child));
      }
    }
  }

  /**
   * The parent argument is unused; the created element is filled by fillXML and returned.
   */
  @Override public Element toXMLElement(WSHelper serializer, Element parent) {
    Element element = serializer.createElement("ns9:SeatAvailabilityResponse");

    fillXML(serializer, element);

    return element;
  }

  public void fillXML(WSHelper serializer, Element element) {
    // Called first, so the base class's children come before the three arrays in the output
    // element.
    super.fillXML(serializer, element);

    if (_EquipmentInfos != null) {
      // Uses the addChildArray form without an item type name, unlike the request's ns4:long and
      // ns4:short arrays.
      serializer.addChildArray(element, "ns9:EquipmentInfos", _EquipmentInfos);
    }

    if (_SeatGroupPassengerFees != null) {
      serializer.addChildArray(element, "ns9:SeatGroupPassengerFees", _SeatGroupPassengerFees);
    }

    if (_Legs != null) {
      serializer.addChildArray(element, "ns9:Legs", _Legs);
    }
  }
}
