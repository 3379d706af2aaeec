/*
 * Holds one order item's data string, which load reads from the OrderItemData child and fillXML
 * writes back as ns9:OrderItemData inside the ns9:OrderItem element built by toXMLElement.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OrderItem extends WSObject{	
	public static OrderItem loadFrom(Element e)
	{
		if (e == null || WSHelper.getBooleanNS(e, "nil", true))
		{
			return null;
		}
		else
		{
			OrderItem v = new OrderItem();
			v.load(e);
			return v;
		}
	}
	
	protected void load(Element e)
	{
		orderItemData = WSHelper.getString(e, "OrderItemData", false);
	}
	
	@Override
	public void fillXML(WSHelper helper, Element parent)
	{
		// Written without a null check; String.valueOf gives the text null for a null field.
		helper.addChild(parent, "ns9:OrderItemData", String.valueOf(orderItemData), false);
	}
	
	@Override
	public Element toXMLElement(WSHelper helper, Element parent) 
	{
		Element e = helper.createElement("ns9:OrderItem");
		fillXML(helper, e);
		return e;
	}
	
	//Class Variables
	public String orderItemData;
}
