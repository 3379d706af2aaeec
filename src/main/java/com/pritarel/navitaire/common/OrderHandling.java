package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * Maps an OrderHandling element made of an optional handling charge and an optional discount.
 */
public class OrderHandling extends WSObject {

	/** Field handlingCharge */
	public com.pritarel.navitaire.common.ChargeableItem handlingCharge;

	/** Field orderDiscount */
	public com.pritarel.navitaire.common.OrderDiscount orderDiscount;

	/**
	 * Returns a OrderHandling instance based on the given XML-Node
	 * 
	 * @param root
	 *            root passed from upper node
	 */
	public static OrderHandling loadFrom(final Element root) {
		// Gives null for a missing or nil element, so a null field here may mean either case.
		OrderHandling result = null;
		if (root != null && !WSHelper.getBooleanNS(root, "nil", true)) {
			result = new OrderHandling();
			result.load(root);
		}
		return result;
	}

	/**
	 * loads the structure from XML node
	 * 
	 * @param root
	 *            element to load values from
	 */
	protected void load(final Element root) {
		// orderDiscount reuses OrderDiscount.loadFrom, which applies the same nil rule one level
		// down.
		handlingCharge = ChargeableItem.loadFrom(WSHelper.getElement(root,
				"HandlingCharge"));
		orderDiscount = OrderDiscount.loadFrom(WSHelper.getElement(root,
				"OrderDiscount"));
	}

	/**
	 * fill the structure with data to XML
	 * 
	 * @param doc
	 *            parent document
	 * @param parent
	 *            to add data to
	 */
	@Override
	public void fillXML(final WSHelper doc, final Element parent) {
		// Each child is written only when non-null, so an instance with both fields null produces
		// an empty element.
		if (handlingCharge != null) {
			doc.addChildNode(parent, "ns8:HandlingCharge", null, handlingCharge);
		}
		if (orderDiscount != null) {
			doc.addChildNode(parent, "ns8:OrderDiscount", null, orderDiscount);
		}
	}

	/**
	 * create an XMLElement of this structure
	 * 
	 * @param doc
	 *            parent Document
	 * @param parent
	 *            not used
	 */
	@Override
	public Element toXMLElement(final WSHelper doc, final Element parent) {
		// The parent argument is ignored. The returned element is not yet attached to any tree.
		final Element result = doc
				.createElement("ns8:OrderHandling");
		fillXML(doc, result);
		return result;
	}

	/**
	 * Returns a OrderHandling instance based on the given XML-Node
	 * 
	 * @param root
	 *            root passed from upper node
	 */
	public static OrderHandling loadFromNS(final Element root) {
		OrderHandling result = null;
		if (root != null && !WSHelper.getBooleanNS(root, "nil", true)) {
			result = new OrderHandling();
			result.loadNS(root);
		}
		return result;
	}

	/**
	 * loads the structure from XML node
	 * 
	 * @param root
	 *            element to load values from
	 */
	protected void loadNS(final Element root) {
		// Both children must sit in the Common namespace to be found.
		handlingCharge = ChargeableItem.loadFromNS(WSHelper.getElementNS(root,
				"http://schemas.navitaire.com/WebServices/DataContracts/Common", "HandlingCharge"));
		orderDiscount = OrderDiscount.loadFromNS(WSHelper.getElementNS(root,
				"http://schemas.navitaire.com/WebServices/DataContracts/Common", "OrderDiscount"));
	}

}
