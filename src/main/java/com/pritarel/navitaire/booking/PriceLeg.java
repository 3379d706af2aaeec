/*
 * Describes one flight leg to be priced, with its stations, the STA and STD dates and a
 * FlightDesignator, on top of the StateMessage data. load and fillXML both handle the inherited
 * data first and then the leg's own values in the same order. The dates are converted by WSHelper,
 * and the designator is delegated to FlightDesignator.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class PriceLeg extends StateMessage {
	private String _ArrivalStation;
	private String _DepartureStation;
	private Date _STA;
	private Date _STD;
	private FlightDesignator _FlightDesignator;

	public String getArrivalStation() {
		return this._ArrivalStation;
	}

	public void setArrivalStation(String value) {
		this._ArrivalStation = value;
	}


	public String getDepartureStation() {
		return this._DepartureStation;
	}

	public void setDepartureStation(String value) {
		this._DepartureStation = value;
	}


	public Date getSTA() {
		return this._STA;
	}

	public void setSTA(Date value) {
		this._STA = value;
	}


	public Date getSTD() {
		return this._STD;
	}

	public void setSTD(Date value) {
		this._STD = value;
	}


	public FlightDesignator getFlightDesignator() {
		return this._FlightDesignator;
	}

	public void setFlightDesignator(FlightDesignator value) {
		this._FlightDesignator = value;
	}


	public static PriceLeg loadFrom(Element src) {
		if (src == null)
			return null;

		PriceLeg tgt = new PriceLeg();
		tgt.load(src);
		return tgt;
	}

	/**
	 * Must call super.load first so the StateMessage part is filled before the leg's own fields.
	 */
	protected void load(Element src) {
		super.load(src);

		this.setArrivalStation(WSHelper.getString(src, "ArrivalStation", false));
		this.setDepartureStation(WSHelper.getString(src, "DepartureStation", false));
		this.setSTA(WSHelper.getDate(src, "STA", false));
		this.setSTD(WSHelper.getDate(src, "STD", false));
		this.setFlightDesignator(FlightDesignator.loadFrom(WSHelper.getElement(src, "FlightDesignator")));
	}

	@Override
	public Element toXMLElement(WSHelper w, Element el_parent) {
		Element el_new = w.createElement("ns9:PriceLeg");
		fillXML(w, el_new);
		return el_new;
	}

	public void fillXML(WSHelper w, Element el_parent) {
		super.fillXML(w, el_parent);
		w.addChild(el_parent, "ns9:ArrivalStation", String.valueOf(this._ArrivalStation), false);
		w.addChild(el_parent, "ns9:DepartureStation", String.valueOf(this._DepartureStation), false);
		// Dates go through the helper's stringValueOf rather than String.valueOf, so their text
		// form is whatever that method produces; the station codes above are written even when
		// null.
		w.addChild(el_parent, "ns9:STA", w.stringValueOf(this._STA), false);
		w.addChild(el_parent, "ns9:STD", w.stringValueOf(this._STD), false);

		// FlightDesignator is nested as a child element only when set, so a leg without one
		// produces no ns9:FlightDesignator.
		if (this._FlightDesignator != null)
			w.addChildNode(el_parent, "ns9:FlightDesignator", null, this._FlightDesignator);
	}
}
