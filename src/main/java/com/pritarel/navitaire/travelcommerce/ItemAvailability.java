/*
 * Reads one availability record from a DOM element: loadFrom skips a missing or nil element, and
 * load copies ten string fields, then fills the SKU, location and participant lists from their
 * wrapper elements. Each list entry is built by its own type's loadFrom, so nil children become
 * null entries. The class only reads and has no serializer.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ItemAvailability {

	public String cRL;    //CRL code
			/**
			 * The three lists start empty, so a reply without a given wrapper still leaves a
			 * non-null, empty list.
			 */
			public List<SkuAvailability> skuAvailabilityList = new ArrayList<SkuAvailability>();
			public String promoCode;
			public List<Location> locationList = new ArrayList<Location>();
			public String itemTypeCode;
			public String vendorDescription;
			public String itemId;
			public String currencyCode;    //Currency Code
			public List<ParticipantAvailability> participantAvailabilityList = new ArrayList<ParticipantAvailability>();   //Contains participants details.
			public String cultureCode;    //Culture for the information returned
			public String companyCode;
			public String sourceCode;    //Source for the information returned
			public String vendorCode;

	public static ItemAvailability loadFrom(Element element) {
		ItemAvailability itemAvailability;
		if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
			itemAvailability = null;
		} else {
			itemAvailability = new ItemAvailability();
			itemAvailability.load(element);
		}
		return itemAvailability;
	}

	/**
	 * load appends to the lists, so it belongs on a new instance, as loadFrom uses it; a second
	 * call would duplicate the entries.
	 */
	protected void load(Element element) {
		this.companyCode = WSHelper.getString(element, "CompanyCode", false);
		this.cRL = WSHelper.getString(element, "CRL", false);
		this.cultureCode = WSHelper.getString(element, "CultureCode", false);
		this.sourceCode = WSHelper.getString(element, "SourceCode", false);
		this.vendorCode = WSHelper.getString(element, "VendorCode", false);
		this.itemId = WSHelper.getString(element, "ItemId", false);
		this.itemTypeCode = WSHelper.getString(element, "ItemTypeCode", false);
		this.currencyCode = WSHelper.getString(element, "CurrencyCode", false);
		this.promoCode = WSHelper.getString(element, "PromoCode", false);
		this.vendorDescription = WSHelper.getString(element, "VendorDescription", false);

		// One loop counter is shared by the three loops, and each loop resets it to zero.
		int i;

		// get SkuAvailabilityList
		NodeList element_skuAvailabilityList = WSHelper.getElementChildren(element, "SkuAvailabilityList");

		// A missing SkuAvailabilityList wrapper gives null here and the list stays empty; each
		// child is cast to Element, so only element children are expected.
		if (element_skuAvailabilityList != null)
			for (i = 0; i < element_skuAvailabilityList.getLength(); i++) {
				Element skuAvailabilityListElement = (Element) element_skuAvailabilityList.item(i);
				this.skuAvailabilityList.add(SkuAvailability.loadFrom(skuAvailabilityListElement));
			}

		// get LocationList
		NodeList element_locationList = WSHelper.getElementChildren(element, "LocationList");

		// Locations load in document order, the same way as the SKU entries.
		if (element_locationList != null)
			for (i = 0; i < element_locationList.getLength(); i++) {
				Element locationListElement = (Element) element_locationList.item(i);
				this.locationList.add(Location.loadFrom(locationListElement));
			}

		// get ParticipantAvailabilityList
		NodeList element_participantAvailabilityList = WSHelper.getElementChildren(element,
				"ParticipantAvailabilityList");

		if (element_participantAvailabilityList != null)
			for (i = 0; i < element_participantAvailabilityList.getLength(); i++) {
				Element participantAvailabilityListElement = (Element) element_participantAvailabilityList.item(
						i);
				// Each ParticipantAvailability also loads its own nested Name.
				this.participantAvailabilityList.add(ParticipantAvailability.loadFrom(participantAvailabilityListElement));
			}
	}
}
