/*
 * Builds a read-only view of an availability reply from a DOM element: loadFrom returns null for a
 * missing element, and otherwise load copies the Count value and turns each child of
 * ItemAvailabilityList into an ItemAvailability, in document order.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AvailabilityResponseData {

	public Integer count;  //Number of entries in the ItemAvailabilityList
			public List<ItemAvailability> itemAvailabilityList = new ArrayList<ItemAvailability>();   //A list of Item Availability Records

	public static AvailabilityResponseData loadFrom(Element element) {
		AvailabilityResponseData availabilityResponseData;
		if (element == null) {
			availabilityResponseData = null;
		} else {
			availabilityResponseData = new AvailabilityResponseData();
			availabilityResponseData.load(element);
		}
		return availabilityResponseData;
	}

	protected void load(Element element) {
		// Count is read on its own and is never compared with the number of list entries loaded
		// below.
		this.count = WSHelper.getInteger(element, "Count", false);
		int i;

		// get ItemAvailabilityList
		NodeList element_itemAvailabilityList = WSHelper.getElementChildren(element, "ItemAvailabilityList");
		if (element_itemAvailabilityList != null)
			for (i = 0; i < element_itemAvailabilityList.getLength(); i++) {
				Element itemAvailabilityListElement = (Element) element_itemAvailabilityList.item(i);
				// A nil child yields a null entry, so the list can hold nulls.
				this.itemAvailabilityList.add(ItemAvailability.loadFrom(itemAvailabilityListElement));
			}
	}
}
