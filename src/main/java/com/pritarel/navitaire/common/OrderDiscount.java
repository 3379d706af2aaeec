package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * Maps an OrderDiscount element holding a chargeable item, a description and a target.
 */
public class OrderDiscount extends WSObject {

	/** Field discount */
	public com.pritarel.navitaire.common.ChargeableItem discount;

	/** Field description */
	public java.lang.String description;

	/** Field target */
	public com.pritarel.navitaire.common.DiscountTarget target;

	/**
	 * Returns a OrderDiscount instance based on the given XML-Node
	 * 
	 * @param root
	 *            root passed from upper node
	 */
	public static OrderDiscount loadFrom(final Element root) {
		// Returns null for an absent element or one marked nil; otherwise a new instance filled by
		// load.
		OrderDiscount result = null;
		if (root != null && !WSHelper.getBooleanNS(root, "nil", true)) {
			result = new OrderDiscount();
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
		// Nested objects are delegated to their own loaders. A missing child gives whatever those
		// loaders return for a null element.
		discount = ChargeableItem
				.loadFrom(WSHelper.getElement(root, "Discount"));
		description = WSHelper.getString(root, "Description", false);
		target = DiscountTarget.loadFrom(WSHelper.getElement(root, "Target"));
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
		// discount and target are emitted only when non-null.
		if (discount != null) {
			doc.addChildNode(parent, "ns8:Discount", null, discount);
		}
		doc.addChild(parent, "ns8:Description", String.valueOf(description),
				false);
		if (target != null) {
			doc.addChildNode(parent, "ns8:Target", null, target);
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
		// The parent argument is unused. The caller must attach the returned element.
		final Element result = doc
				.createElement("ns8:OrderDiscount");
		fillXML(doc, result);
		return result;
	}

	/**
	 * Returns a OrderDiscount instance based on the given XML-Node
	 * 
	 * @param root
	 *            root passed from upper node
	 */
	public static OrderDiscount loadFromNS(final Element root) {
		OrderDiscount result = null;
		if (root != null && !WSHelper.getBooleanNS(root, "nil", true)) {
			result = new OrderDiscount();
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
		// Nested children are looked up in the Common namespace, while description is read through
		// getStringNS without a namespace argument.
		discount = ChargeableItem.loadFromNS(WSHelper.getElementNS(root,
				"http://schemas.navitaire.com/WebServices/DataContracts/Common", "Discount"));
		description = WSHelper.getStringNS(root, "Description", false);
		target = DiscountTarget.loadFromNS(WSHelper.getElementNS(root,
				"http://schemas.navitaire.com/WebServices/DataContracts/Common", "Target"));
	}

}
