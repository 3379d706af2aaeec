/*
 * Maps a discount record between a DOM element and Java fields: loadFrom skips a missing or nil
 * element, and load reads seven child values. fillXML writes the same seven back as n17-prefixed
 * children, and toXMLElement wraps them in a Discount element. Reading and writing use the same
 * set of names, so a loaded instance serializes to the same child names.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class Discount extends WSObject {

	public String cultureCode;    //Culture for the discount
			public String currencyCode;    //Currency code
			public String discountCode;
			public String description;
			public String discountTypeCode;    //Code describing the type of discount
			public BigDecimal amount;    //The amount of discount available
			public String regularExpression;    //Regular expression for validation purposes

	public static Discount loadFrom(Element element) {
		Discount discount;
		// A nil flag of true means the element stands for no discount, so null is returned rather
		// than an object with empty fields.
		if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
			discount = null;
		} else {
			discount = new Discount();
			discount.load(element);
		}
		return discount;
	}

	protected void load(Element element) {
		this.cultureCode = WSHelper.getString(element, "CultureCode", false);
		this.currencyCode = WSHelper.getString(element, "CurrencyCode", false);
		this.discountCode = WSHelper.getString(element, "DiscountCode", false);
		this.description = WSHelper.getString(element, "Description", false);
		this.discountTypeCode = WSHelper.getString(element, "DiscountTypeCode", false);
		// Amount is read as a BigDecimal, so decimal money values keep their exact digits.
		this.amount = WSHelper.getBigDecimal(element, "Amount", false);
		this.regularExpression = WSHelper.getString(element, "RegularExpression", false);
	}

	@Override
	public void fillXML(WSHelper wsh, Element element) {
		wsh.addChild(element, "n17:CultureCode", "" + this.cultureCode, false);
		wsh.addChild(element, "n17:CurrencyCode", "" + this.currencyCode, false);
		wsh.addChild(element, "n17:DiscountCode", "" + this.discountCode, false);
		wsh.addChild(element, "n17:Description", "" + this.description, false);
		wsh.addChild(element, "n17:DiscountTypeCode", "" + this.discountTypeCode, false);
		// Concatenation uses BigDecimal's toString form, which can use scientific notation for
		// some scales; a null amount is written as "null".
		wsh.addChild(element, "n17:Amount", "" + this.amount, false);
		wsh.addChild(element, "n17:RegularExpression", "" + this.regularExpression, false);
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element element) {
		Element discount_element = wsh.createElement("n17:Discount");
		this.fillXML(wsh, discount_element);
		return discount_element;
	}
}
