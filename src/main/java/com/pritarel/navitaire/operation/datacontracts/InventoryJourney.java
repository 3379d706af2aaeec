/*
 * Reads and writes an inventory journey on top of StateMessage. load runs the superclass load
 * first, then reads two scalars and one InventorySegment per Segments child. fillXML writes the
 * superclass content first, then the same fields in that order.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.booking.StateMessage;
import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class InventoryJourney extends StateMessage {
	public boolean NotForGeneralUse;
	public String BlockAllActivities;
	public InventorySegment[] Segments;

	@Override
	protected void load(Element el) {
		super.load(el);
		NotForGeneralUse = WSHelper.getBoolean(el, "NotForGeneralUse", false);
		BlockAllActivities = WSHelper.getString(el, "BlockAllActivities", false);

		NodeList chld = WSHelper.getElementChildren(el, "Segments");
		int len = chld.getLength();
		Segments = new InventorySegment[len];
		for(int i=0;i<len;i++) {
			Element nd = (Element)chld.item(i);
			Segments[i] = InventorySegment.loadFrom(nd);
		}
	}

	public static InventoryJourney loadFrom(Element nd) {
		// No nil check is made here, unlike FlightInformation.loadFrom, so any non-null element is
		// loaded.
		if(nd == null) return null;
		InventoryJourney ij = new InventoryJourney();
		ij.load(nd);
		return ij;
	}
	
	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		Element target = helper.createElement("ns11:InventoryJourney");
		fillXML(helper, target);
		return target;
	}

	@Override
	public void fillXML(WSHelper helper, Element parent) {
		super.fillXML(helper, parent);
		helper.addChild(parent, "ns11:NotForGeneralUse", String.valueOf(NotForGeneralUse), false);
		helper.addChild(parent, "ns11:BlockAllActivities", String.valueOf(BlockAllActivities), false);
		
		// When Segments is null, no Segments element is written at all; an empty array is still
		// passed to addChildArray.
		if(Segments != null) {
			helper.addChildArray(parent, "ns11:Segments",  Segments);
		}
	}
}
