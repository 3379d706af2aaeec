/*
 * Carries a list of PaxSSR objects for one segment, identified by flight designator, departure
 * time and stations, and converts it to and from a SOAP element. loadFrom returns null for a null
 * element or fills a new instance through load, which appends each PaxSSRs child to a list that
 * starts empty. fillXML writes FlightDesignator, STD, the two stations and the PaxSSRs array in
 * that order, leaving out the designator, a station or the list when it is null.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SegmentSSRRequest extends WSObject {
	private String _ArrivalStation;
	private String _DepartureStation;
	private FlightDesignator _FlightDesignator;
	private Date _STD;
	/**
	 * Starts empty so load can append to it; because load appends, it is meant to run once on a
	 * fresh instance, such as the one loadFrom creates.
	 */
	private List<PaxSSR> _PaxSSRs = new ArrayList<PaxSSR>();

	public FlightDesignator getFlightDesignator() {
		return this._FlightDesignator;
	}

	public void setFlightDesignator(FlightDesignator value) {
		this._FlightDesignator = value;
	}

	public Date getSTD() {
		return this._STD;
	}

	public void setSTD(Date value) {
		this._STD = value;
	}

	public String getDepartureStation() {
		return this._DepartureStation;
	}

	public void setDepartureStation(String value) {
		this._DepartureStation = value;
	}

	public String getArrivalStation() {
		return this._ArrivalStation;
	}

	public void setArrivalStation(String value) {
		this._ArrivalStation = value;
	}

	public List<PaxSSR> getPaxSSRs() {
		return this._PaxSSRs;
	}

	public void setPaxSSRs(List<PaxSSR> value) {
		this._PaxSSRs = value;
	}

	public static SegmentSSRRequest loadFrom(Element el) {
		SegmentSSRRequest result = null;

		if (el != null) {
			result = new SegmentSSRRequest();
			result.load(el);
		}

		return result;
	}

	protected void load(Element el) {
		this.setFlightDesignator(FlightDesignator.loadFrom(WSHelper.getElement(el, "FlightDesignator")));
		this.setSTD(WSHelper.getDate(el, "STD", false));
		this.setDepartureStation(WSHelper.getString(el, "DepartureStation", false));
		this.setArrivalStation(WSHelper.getString(el, "ArrivalStation", false));

		// A missing PaxSSRs wrapper leaves the list unchanged; otherwise each child adds one
		// PaxSSR in document order.
		NodeList tempPaxSSRs = WSHelper.getElementChildren(el, "PaxSSRs");

		if (tempPaxSSRs != null) {
			for (int i = 0; i < tempPaxSSRs.getLength(); i++) {
				Element item_el = (Element) tempPaxSSRs.item(i);

				this._PaxSSRs.add(PaxSSR.loadFrom(item_el));
			}
		}
	}

	@Override
	public Element toXMLElement(WSHelper webServiceAPI, Element parent) {
		Element ret = webServiceAPI.createElement("ns9:SegmentSSRRequest");
		
		fillXML(webServiceAPI, ret);
		return ret;
	}

	@Override
	public void fillXML(WSHelper webServiceAPI, Element current) {
		if (this._FlightDesignator != null)
			webServiceAPI.addChildNode(current, "ns9:FlightDesignator", null, this._FlightDesignator);
		// STD is written even when null, unlike the guarded fields around it; that case is left to
		// stringValueOf and addChild.
		webServiceAPI.addChild(current, "ns9:STD", webServiceAPI.stringValueOf(this._STD), false);
		if (this._DepartureStation != null)
			webServiceAPI.addChild(current, "ns9:DepartureStation", String.valueOf(this._DepartureStation), false);
		if (this._ArrivalStation != null)
			webServiceAPI.addChild(current, "ns9:ArrivalStation", String.valueOf(this._ArrivalStation), false);
		if (this._PaxSSRs != null)
			webServiceAPI.addChildArray(current, "ns9:PaxSSRs", this._PaxSSRs);
	}
}
