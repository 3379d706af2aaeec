/*
 * Reads and writes the list of low-fare availability responses held in a
 * LowFareTripAvailabilityResponse element. load appends one entry per child of
 * LowFareAvailabilityResponseList to a list created empty at construction, and fillXML writes that
 * list back under an ns9 wrapper. toXMLElement creates the outer element and delegates to fillXML.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LowFareTripAvailabilityResponse extends WSObject {

	public static LowFareTripAvailabilityResponse loadFrom(Element e)
	{
		if (e == null || WSHelper.getBooleanNS(e, "nil", true))
		{
			return null;
		}
		else
		{
			LowFareTripAvailabilityResponse v = new LowFareTripAvailabilityResponse();
			v.load(e);
			return v;
		}
	}
	
	protected void load(Element e) {
		// When the wrapper child is absent the list stays empty, and a second load call appends to
		// the earlier entries.
		NodeList nodes = WSHelper.getElementChildren(e, "LowFareAvailabilityResponseList");
		if (nodes != null) {		
			for (int i = 0; i < nodes.getLength(); ++i)
			{
				Element e1 = (Element)nodes.item(i);
				LowFareAvailabilityResponse b = LowFareAvailabilityResponse.loadFrom(e1);
				lowFareAvailabilityResponseList.add(b);
			}
		}
	}

	@Override
	public void fillXML(WSHelper helper, Element parent) {
		if (lowFareAvailabilityResponseList != null) helper.addChildArray(parent, "ns9:LowFareAvailabilityResponseList", lowFareAvailabilityResponseList);

	}
	
	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		Element e = helper.createElement("ns9:LowFareTripAvailabilityResponse");
		fillXML(helper, e);
		return e;
	}
	
	//Class Variables
	public List<LowFareAvailabilityResponse> lowFareAvailabilityResponseList = new ArrayList<LowFareAvailabilityResponse>();

}
