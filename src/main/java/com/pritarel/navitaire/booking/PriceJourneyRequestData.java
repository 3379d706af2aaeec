/*
 * Builds the request data for pricing journeys: a list of PriceJourney objects, PaxCount, a
 * currency code and a TypeOfSale. load fills a fresh instance from an element and delegates each
 * journey and the TypeOfSale to their own loadFrom. fillXML writes them back in the same order
 * under the ns9 prefix, and PriceJourney nests each journey's StateMessage data and segments.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PriceJourneyRequestData extends WSObject {
	/**
	 * Initialised empty so load can append; a caller that sets null makes fillXML leave the
	 * journeys out.
	 */
	private List<PriceJourney> _PriceJourneys = new ArrayList<PriceJourney>();
	private Integer _PaxCount;
	private String _CurrencyCode;
	private TypeOfSale _TypeOfSale;

	public List<PriceJourney> getPriceJourneys() {
		return this._PriceJourneys;
	}

	public void setPriceJourneys(List<PriceJourney> PriceJourneys) {
		this._PriceJourneys = PriceJourneys;
	}

	public Integer getPaxCount() {
		return this._PaxCount;
	}

	public void setPaxCount(Integer value) {
		this._PaxCount = value;
	}


	public String getCurrencyCode() {
		return this._CurrencyCode;
	}

	public void setCurrencyCode(String value) {
		this._CurrencyCode = value;
	}


	public TypeOfSale getTypeOfSale() {
		return this._TypeOfSale;
	}

	public void setTypeOfSale(TypeOfSale value) {
		this._TypeOfSale = value;
	}


	public static PriceJourneyRequestData loadFrom(Element src) {
		if (src == null)
			return null;

		PriceJourneyRequestData tgt = new PriceJourneyRequestData();
		tgt.load(src);
		return tgt;
	}

	/**
	 * Journeys are appended to the existing list in element order, then the scalar values and the
	 * nested TypeOfSale are read; an instance from loadFrom starts with an empty list.
	 */
	protected void load(Element src) {
		NodeList nl1 = WSHelper.getElementChildren(src, "PriceJourneys");
		if (nl1 != null) {
			for (int i1 = 0; i1 < nl1.getLength(); i1++)
				this._PriceJourneys.add(PriceJourney.loadFrom((Element) nl1.item(i1)));
		}
		this.setPaxCount(WSHelper.getInteger(src, "PaxCount", false));
		this.setCurrencyCode(WSHelper.getString(src, "CurrencyCode", false));
		this.setTypeOfSale(TypeOfSale.loadFrom(WSHelper.getElement(src, "TypeOfSale")));
	}

	@Override
	public Element toXMLElement(WSHelper w, Element el_parent) {
		Element el_new = w.createElement("ns9:PriceJourneyRequestData");
		fillXML(w, el_new);
		return el_new;
	}

	public void fillXML(WSHelper w, Element el_parent) {
		if (this._PriceJourneys != null)
			w.addChildArray(el_parent, "ns9:PriceJourneys", this._PriceJourneys);

		// PaxCount and CurrencyCode are written even when null, as the text null; only the list
		// and TypeOfSale are skipped when null.
		w.addChild(el_parent, "ns9:PaxCount", String.valueOf(this._PaxCount), false);
		w.addChild(el_parent, "ns9:CurrencyCode", String.valueOf(this._CurrencyCode), false);

		if (this._TypeOfSale != null)
			w.addChildNode(el_parent, "ns9:TypeOfSale", null, this._TypeOfSale);
	}
}
