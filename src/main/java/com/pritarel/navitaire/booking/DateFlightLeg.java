/*
 * Maps one flight leg between a DOM element and a Java object for the SOAP client. The static
 * loadFrom builds an instance and calls load, which copies eight scalar child values through
 * WSHelper getters and then turns each child of DateFlightBookingClassList into a
 * DateFlightBookingClass. In the other direction, toXMLElement creates an ns9:DateFlightLeg
 * element and fillXML appends one ns9 child per field, followed by the booking class list.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DateFlightLeg extends WSObject {
	public String departureStation;
	public String arrivalStation;
	public Date sta; // DateTime
	public Date std; // DateTime
	public String carrierCode;
	public String flightNumber;
	public String operatingCarrier;
	public String equipmentType;
	/**
	 * Starts empty and only load appends to it, so an instance loaded once holds the parsed
	 * classes in document order.
	 */
	public List<DateFlightBookingClass> dateFlightBookingClassList = new ArrayList<DateFlightBookingClass>();

	/**
	 * Returns null for a null element or one that WSHelper.getBooleanNS reports as nil; otherwise
	 * a fresh instance, so load runs on empty lists.
	 */
	public static DateFlightLeg loadFrom(Element element) {
        DateFlightLeg tempObject = null;
        if(element == null || WSHelper.getBooleanNS(element,"nil",true))
            tempObject = null;
        else {
            tempObject = new DateFlightLeg();
			tempObject.load(element);
		}
        return tempObject;
    }
	
	protected void load(Element element) {
		boolean tempBoolean;
		
		tempBoolean = false;
        departureStation = WSHelper.getString(element, "DepartureStation", tempBoolean);
        arrivalStation = WSHelper.getString(element, "ArrivalStation", tempBoolean);
        sta = WSHelper.getDate(element, "Sta", tempBoolean);
        std = WSHelper.getDate(element, "Std", tempBoolean);
        carrierCode = WSHelper.getString(element, "CarrierCode", tempBoolean);
        flightNumber = WSHelper.getString(element, "FlightNumber", tempBoolean);
        operatingCarrier = WSHelper.getString(element, "OperatingCarrier", tempBoolean);
        equipmentType = WSHelper.getString(element, "EquipmentType", tempBoolean);
		
		NodeList childNodes = WSHelper.getElementChildren(element, "DateFlightBookingClassList");
		if (childNodes != null) {
			for (int i=0;i<childNodes.getLength();i++) {
				Element child = (Element) childNodes.item(i);
				// A nil child makes loadFrom return null, and that null is still added, so the
				// list can hold null entries.
				dateFlightBookingClassList.add(DateFlightBookingClass.loadFrom(child));
			}
		}
    }
	
	/**
	 * Children are written in call order, and a null String field becomes the text "null" through
	 * String.valueOf.
	 */
	public void fillXML(WSHelper helper, Element root) {
		helper.addChild(root, "ns9:DepartureStation", String.valueOf(departureStation), false);
		helper.addChild(root, "ns9:ArrivalStation", String.valueOf(arrivalStation), false);
		helper.addChild(root, "ns9:Sta", helper.stringValueOf(this.sta), false);
		helper.addChild(root, "ns9:Std", helper.stringValueOf(this.std), false);
		helper.addChild(root, "ns9:CarrierCode", String.valueOf(carrierCode), false);
		helper.addChild(root, "ns9:FlightNumber", String.valueOf(flightNumber), false);
		helper.addChild(root, "ns9:OperatingCarrier", String.valueOf(operatingCarrier), false);
		helper.addChild(root, "ns9:EquipmentType", String.valueOf(equipmentType), false);
		// Guarded because callers can set the public list field to null.
		if (dateFlightBookingClassList != null) { helper.addChildArray(root, "ns9:DateFlightBookingClassList", dateFlightBookingClassList); }
	}

    public Element toXMLElement(WSHelper helper, Element parent) {

		Element root = helper.createElement("ns9:DateFlightLeg");

		fillXML(helper, root);

        return root;
    }
}
