/*
 * Carries the inputs for pricing an itinerary: a TypeOfSale, an SSRRequest, two kinds of sell
 * request, a PriceItineraryBy string and a PriceJourneyRequestData. load fills each field
 * separately through the matching loadFrom, so absent children leave nulls. toXMLElement wraps
 * fillXML under a book:ItineraryPriceRequest element whose children use the ns9 prefix. fillXML
 * writes the set objects in a fixed order, with PriceItineraryBy between the sell requests and the
 * journey request.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ItineraryPriceRequest extends WSObject {

	private TypeOfSale _TypeOfSale = null;
	/**
	 * @return the _TypeOfSale
	 */
	public TypeOfSale getTypeOfSale() {
		return _TypeOfSale;
	}

	/**
	 * @param typeOfSale the _TypeOfSale to set
	 */
	public void setTypeOfSale(TypeOfSale typeOfSale) {
		this._TypeOfSale = typeOfSale;
	}

	private SSRRequest _SSRRequest = null;
	/**
	 * @return the _SSRRequest
	 */
	public SSRRequest getSSRRequest() {
		return _SSRRequest;
	}

	/**
	 * @param SSRRequest the _SSRRequest to set
	 */
	public void setSSRRequest(SSRRequest SSRRequest) {
		this._SSRRequest = SSRRequest;
	}

	/**
	 * The field and its element are named SellRequest, but the type is SellJourneyRequestData; the
	 * key-based variant is held in _SellByKeyRequest.
	 */
	private SellJourneyRequestData _SellRequest = null;
	/**
	 * @return the _SellRequest
	 */
	public SellJourneyRequestData getSellRequest() {
		return _SellRequest;
	}

	/**
	 * @param sellRequest the _SellRequest to set
	 */
	public void setSellRequest(SellJourneyRequestData sellRequest) {
		this._SellRequest = sellRequest;
	}

	private SellJourneyByKeyRequestData _SellByKeyRequest = null;
	/**
	 * @return the _SellByKeyRequest
	 */
	public SellJourneyByKeyRequestData getSellByKeyRequest() {
		return _SellByKeyRequest;
	}

	/**
	 * @param sellByKeyRequest the _SellByKeyRequest to set
	 */
	public void setSellByKeyRequest(SellJourneyByKeyRequestData sellByKeyRequest) {
		this._SellByKeyRequest = sellByKeyRequest;
	}

	/**
	 * Stored and written as plain text; no code here compares it with the request objects that are
	 * set.
	 */
	private String _PriceItineraryBy = null;
	/**
	 * @return the _PriceItineraryBy
	 */
	public String getPriceItineraryBy() {
		return _PriceItineraryBy;
	}

	/**
	 * @param priceItineraryBy the _PriceItineraryBy to set
	 */
	public void setPriceItineraryBy(String priceItineraryBy) {
		this._PriceItineraryBy = priceItineraryBy;
	}

	private PriceJourneyRequestData _PriceJourneyWithLegsRequest = null;
	/**
	 * @return the _PriceJourneyWithLegsRequest
	 */
	public PriceJourneyRequestData getPriceJourneyWithLegsRequest() {
		return _PriceJourneyWithLegsRequest;
	}

	/**
	 * @param priceJourneyWithLegsRequest the _PriceJourneyWithLegsRequest to set
	 */
	public void setPriceJourneyWithLegsRequest(
			PriceJourneyRequestData priceJourneyWithLegsRequest) {
		this._PriceJourneyWithLegsRequest = priceJourneyWithLegsRequest;
	}

	public ItineraryPriceRequest() {
		
	}
	
	/**
	 * Null in, null out. This type also has loadFrom, so a request can be read back from XML as
	 * well as written.
	 */
	public static ItineraryPriceRequest loadFrom(Element source) {
		ItineraryPriceRequest data=null;
		if(source==null) {
			data=null;
		} else {
			data = new ItineraryPriceRequest();
			data.load(source);
		}
		return data;
	}
	
	protected void load(Element source) {
		this.setTypeOfSale(TypeOfSale.loadFrom(WSHelper.getElement(source, "TypeOfSale")));
		this.setSSRRequest(SSRRequest.loadFrom(WSHelper.getElement(source, "SSRRequest")));
		this.setSellRequest(SellJourneyRequestData.loadFrom(WSHelper.getElement(source, "SellRequest")));
		this.setSellByKeyRequest(SellJourneyByKeyRequestData.loadFrom(WSHelper.getElement(source, "SellByKeyRequest")));
		this.setPriceItineraryBy(WSHelper.getString(source, "PriceItineraryBy", false));
		this.setPriceJourneyWithLegsRequest(PriceJourneyRequestData.loadFrom(WSHelper.getElement(source, "PriceJourneyWithLegsRequest")));
	}
	
	public Element toXMLElement(WSHelper helper, Element context) {
		Element local = helper.createElement("book:ItineraryPriceRequest"); 
		fillXML(helper, local);
		return local;
	}
	
	/**
	 * Each object field is checked for null and skipped when unset, but PriceItineraryBy always
	 * reaches addChild. For example, with only SellByKeyRequest and PriceItineraryBy set, the
	 * helper receives SellByKeyRequest and then PriceItineraryBy.
	 */
	public void fillXML(WSHelper helper, Element context) {
		if(this._TypeOfSale!=null) {	
			helper.addChildNode(context, "ns9:TypeOfSale", null, this._TypeOfSale);
		}
		if(this._SSRRequest!=null) {	
			helper.addChildNode(context, "ns9:SSRRequest", null, this._SSRRequest);
		}
		if(this._SellRequest!=null) {	
			helper.addChildNode(context, "ns9:SellRequest", null, this._SellRequest);
		}
		if(this._SellByKeyRequest!=null) {	
			helper.addChildNode(context, "ns9:SellByKeyRequest", null, this._SellByKeyRequest);
		}
		// Sits after the sell requests and before PriceJourneyWithLegsRequest; moving this call
		// changes the order of the children in the output.
		helper.addChild(context, "ns9:PriceItineraryBy", String.valueOf(this._PriceItineraryBy), false); 
		if(this._PriceJourneyWithLegsRequest!=null) {	
			helper.addChildNode(context, "ns9:PriceJourneyWithLegsRequest", null, this._PriceJourneyWithLegsRequest);
		}
	}
}
