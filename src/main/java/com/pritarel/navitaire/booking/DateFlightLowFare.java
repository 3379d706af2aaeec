/*
 * Maps a low fare for one flight between a DOM element and a Java object. loadFrom returns null
 * for a null or nil element. Otherwise it returns a new instance whose load reads the amounts,
 * times and available count, then fills three lists from the DateFlightLegList,
 * AlternateLowFareList and DateFlightFaresList children by calling each item type's loadFrom.
 * fillXML writes the same fields as ns9 children inside the ns9:DateFlightLowFare element made by
 * toXMLElement, scalars first and lists after.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DateFlightLowFare extends WSObject {
	/**
	 * The three lists start empty and load only appends to them, so calling load twice on one
	 * instance would hold each entry twice.
	 */
	public List<DateFlightLeg> dateFlightLegList = new ArrayList<DateFlightLeg>();
	public List<AlternateLowFare> alternateLowFareList = new ArrayList<AlternateLowFare>();
	public List<DateFlightFares> dateFlightFaresList = new ArrayList<DateFlightFares>();
	public BigDecimal fareAmount; // decimal
	public BigDecimal taxesAndFeesAmount; // decimal
	public Date sta; // DateTime
	public Date std; // DateTime
	public BigDecimal farePointAmount; // decimal
	/**
	 * Boxed so that a missing value can stay null; fillXML then writes it as the text "null".
	 */
	public Short availableCount; // short

	/**
	 * Callers must handle a null result, which comes from a null element or one flagged nil.
	 */
	public static DateFlightLowFare loadFrom(Element element) {
        DateFlightLowFare tempObject = null;
        if(element == null || WSHelper.getBooleanNS(element,"nil",true))
            tempObject = null;
        else {
            tempObject = new DateFlightLowFare();
			tempObject.load(element);
		}
        return tempObject;
    }
	
	protected void load(Element element) {
		boolean tempBoolean;
		
		tempBoolean = false;
        fareAmount = WSHelper.getBigDecimal(element, "FareAmount", tempBoolean);
        taxesAndFeesAmount = WSHelper.getBigDecimal(element, "TaxesAndFeesAmount", tempBoolean);
        sta = WSHelper.getDate(element, "Sta", tempBoolean);
        std = WSHelper.getDate(element, "Std", tempBoolean);
        farePointAmount = WSHelper.getBigDecimal(element, "FarePointAmount", tempBoolean);
        availableCount = WSHelper.getShort(element, "AvailableCount", tempBoolean);
		
		// Each child of the wrapper becomes one list entry through that type's loadFrom, including
		// null for nil children; when getElementChildren returns null the list stays empty.
		NodeList childNodes = WSHelper.getElementChildren(element, "DateFlightLegList");
		if (childNodes != null) {
			for (int i=0;i<childNodes.getLength();i++) {
				Element child = (Element) childNodes.item(i);
				dateFlightLegList.add(DateFlightLeg.loadFrom(child));
			}
		}
		// childNodes is reused for each wrapper in turn, and each read fills its own list, so the
		// three reads do not interfere.
		childNodes = WSHelper.getElementChildren(element, "AlternateLowFareList");
		if (childNodes != null) {
			for (int i=0;i<childNodes.getLength();i++) {
				Element child = (Element) childNodes.item(i);
				alternateLowFareList.add(AlternateLowFare.loadFrom(child));
			}
		}
		childNodes = WSHelper.getElementChildren(element, "DateFlightFaresList");
		if (childNodes != null) {
			for (int i=0;i<childNodes.getLength();i++) {
				Element child = (Element) childNodes.item(i);
				dateFlightFaresList.add(DateFlightFares.loadFrom(child));
			}
		}
    }
	
	/**
	 * Amounts go through String.valueOf, which gives BigDecimal's toString form; a value such as
	 * new BigDecimal("1E+3") is written as 1E+3, not 1000.
	 */
	public void fillXML(WSHelper helper, Element root) {
		helper.addChild(root, "ns9:FareAmount", String.valueOf(this.fareAmount), false);
		helper.addChild(root, "ns9:TaxesAndFeesAmount", String.valueOf(this.taxesAndFeesAmount), false);
		helper.addChild(root, "ns9:Sta", helper.stringValueOf(this.sta), false);
		helper.addChild(root, "ns9:Std", helper.stringValueOf(this.std), false);
		helper.addChild(root, "ns9:FarePointAmount", String.valueOf(this.farePointAmount), false);
		helper.addChild(root, "ns9:AvailableCount", String.valueOf(this.availableCount), false);
		// The null checks keep a caller-cleared list from reaching addChildArray.
		if (dateFlightLegList != null) { helper.addChildArray(root, "ns9:DateFlightLegList", dateFlightLegList); }
		if (alternateLowFareList != null) { helper.addChildArray(root, "ns9:AlternateLowFareList", alternateLowFareList); }
		if (dateFlightFaresList != null) { helper.addChildArray(root, "ns9:DateFlightFaresList", dateFlightFaresList); }
	}

    public Element toXMLElement(WSHelper helper, Element parent) {

		Element root = helper.createElement("ns9:DateFlightLowFare");

		fillXML(helper, root);

        return root;
    }
}
