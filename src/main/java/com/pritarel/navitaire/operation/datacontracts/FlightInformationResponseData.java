/*
 * Parses a flight-information response into a list that gets one FlightInformation per
 * FlightInformation child, each built by FlightInformation.loadFrom.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FlightInformationResponseData {
	public List<FlightInformation> flightInformation;
	
	public static FlightInformationResponseData loadFrom(Element nd) {
		if(nd == null || WSHelper.getBooleanNS(nd, "nil", true)) return null;
		FlightInformationResponseData fi = new FlightInformationResponseData();
		fi.load(nd);
		return fi;
	}

	private void load(Element nd) {
		NodeList chld = WSHelper.getElementChildren(nd, "FlightInformation");
		if(chld != null) {
			// flightInformation stays null, not empty, when getElementChildren returns null.
			// Otherwise the list is sized to the child count, and a nil child adds a null entry.
			flightInformation = new ArrayList<>(chld.getLength());
			for(int i=0;i<chld.getLength();i++) {
				Element el = (Element)chld.item(i);
				flightInformation.add(FlightInformation.loadFrom(el));
			}
		}
	}

}
