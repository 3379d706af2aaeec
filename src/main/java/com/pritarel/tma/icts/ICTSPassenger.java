/*
 * Models a passenger: reference, residence, description, booking and result fields, plus nested
 * lists of documents and segments. load reads the scalar children and passes each child under
 * Documents and Segments to ICTSDocument.loadFrom or ICTSSegment.loadFrom. fillXML mirrors this,
 * writing n1-prefixed children and handing the two lists to addChildArray. loadFrom returns null
 * for a null element or one flagged nil.
 */
package com.pritarel.tma.icts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ICTSPassenger extends WSObject {
	public String airlinePAXReference;
	public String countryOfResidence;
	public String description;
	public List<ICTSDocument> documents;
	public String pNR;
	public String passengerGUID;
	public String passengerResult;
	public List<ICTSSegment> segments;

	/**
	 * Both lists start empty, so load can append to them and fillXML finds them non-null unless a
	 * caller replaces them.
	 */
	public ICTSPassenger() {
		documents = new ArrayList<ICTSDocument>();
		segments = new ArrayList<ICTSSegment>();
	}

	public static ICTSPassenger loadFrom(Element parent) {
		ICTSPassenger result;
		if (parent == null || WSHelper.getBooleanNS(parent, "nil", true))
			result = null;
		else {
			result = new ICTSPassenger();
			result.load(parent);
		}
		return result;
	}

	protected void load(Element parent) {
		airlinePAXReference = WSHelper.getString(parent, "AirlinePAXReference",
				false);
		countryOfResidence = WSHelper.getString(parent, "CountryOfResidence",
				false);
		description = WSHelper.getString(parent, "Description", false);
		NodeList list2 = WSHelper.getElementChildren(parent, "Documents");
		if (list2 != null)
			for (int i = 0; i < list2.getLength(); i++) {
				Element e = (Element) list2.item(i);
				// A nil child of Documents loads as null and is still added, so the list may
				// contain null entries.
				documents.add(ICTSDocument.loadFrom(e));
			}
		pNR = WSHelper.getString(parent, "PNR", false);
		passengerGUID = WSHelper.getString(parent, "PassengerGUID", false);
		passengerResult = WSHelper.getString(parent, "PassengerResult", false);
		NodeList list3 = WSHelper.getElementChildren(parent, "Segments");
		if (list3 != null)
			for (int i = 0; i < list3.getLength(); i++) {
				Element e = (Element) list3.item(i);
				// Segments are added in document order, the same order fillXML later writes them.
				segments.add(ICTSSegment.loadFrom(e));
			}
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element e = helper.createElement("n1:Passenger");
		fillXML(helper, e);
		return e;
	}

	public void fillXML(WSHelper helper, Element parent) {
		helper.addChild(parent, "n1:AirlinePAXReference",
				String.valueOf(airlinePAXReference), false);
		helper.addChild(parent, "n1:CountryOfResidence",
				String.valueOf(countryOfResidence), false);
		helper.addChild(parent, "n1:Description", String.valueOf(description),
				false);
		// Documents is written between Description and PNR, matching the order in which load reads
		// the children.
		if (documents != null)
			helper.addChildArray(parent, "n1:Documents", documents);
		helper.addChild(parent, "n1:PNR", String.valueOf(pNR), false);
		helper.addChild(parent, "n1:PassengerGUID",
				String.valueOf(passengerGUID), false);
		helper.addChild(parent, "n1:PassengerResult",
				String.valueOf(passengerResult), false);
		if (segments != null)
			helper.addChildArray(parent, "n1:Segments", segments);
	}
}
