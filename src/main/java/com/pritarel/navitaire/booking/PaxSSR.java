/*
 * Models one special service request line for a passenger, built on StateMessage so the shared
 * state part is read and written first. loadFrom turns a DOM element into an instance through
 * load, which lets the superclass read its part before the ten SSR children. fillXML mirrors this
 * inside the ns9:PaxSSR element made by toXMLElement: it calls super.fillXML first, so the
 * superclass children come before the SSR ones. The numeric fields are boxed Integers, so an unset
 * value stays null and is left out of the output.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class PaxSSR extends StateMessage {
	private String _ActionStatusCode;
	private String _ArrivalStation;
	private String _DepartureStation;
	/**
	 * Boxed so that an unset number stays null rather than zero, which fillXML uses to skip the
	 * element.
	 */
	private Integer _PassengerNumber;
	private String _SSRCode;
	private Integer _SSRNumber;
	private String _SSRDetail;
	private String _FeeCode;
	private String _Note;
	private Integer _SSRValue;
	
	public String getActionStatusCode() {
		return _ActionStatusCode;
	}
	public void setActionStatusCode(String _ActionStatusCode) {
		this._ActionStatusCode = _ActionStatusCode;
	}
	public String getArrivalStation() {
		return _ArrivalStation;
	}
	public void setArrivalStation(String _ArrivalStation) {
		this._ArrivalStation = _ArrivalStation;
	}
	public String getDepartureStation() {
		return _DepartureStation;
	}
	public void setDepartureStation(String _DepartureStation) {
		this._DepartureStation = _DepartureStation;
	}
	public Integer getPassengerNumber() {
		return _PassengerNumber;
	}
	public void setPassengerNumber(Integer _PassengerNumber) {
		this._PassengerNumber = _PassengerNumber;
	}
	public String getSSRCode() {
		return _SSRCode;
	}
	public void setSSRCode(String _SSRCode) {
		this._SSRCode = _SSRCode;
	}
	public Integer getSSRNumber() {
		return _SSRNumber;
	}
	public void setSSRNumber(Integer _SSRNumber) {
		this._SSRNumber = _SSRNumber;
	}
	public String getSSRDetail() {
		return _SSRDetail;
	}
	public void setSSRDetail(String _SSRDetail) {
		this._SSRDetail = _SSRDetail;
	}
	public String getFeeCode() {
		return _FeeCode;
	}
	public void setFeeCode(String _FeeCode) {
		this._FeeCode = _FeeCode;
	}
	public String getNote() {
		return _Note;
	}
	public void setNote(String _Note) {
		this._Note = _Note;
	}
	public Integer getSSRValue() {
		return _SSRValue;
	}
	public void setSSRValue(Integer _SSRValue) {
		this._SSRValue = _SSRValue;
	}
	/**
	 * Null in gives null out; otherwise a new instance is populated by load.
	 */
	public static PaxSSR loadFrom(Element element) {
		if (element == null) {
			return null;
		}
		PaxSSR e = new PaxSSR();
		e.load(element);
		return e;
	}
	
	/**
	 * The StateMessage part is read first; each SSR child is looked up by its plain local name,
	 * without the ns9 prefix used when writing.
	 */
	protected void load(Element element) {
		super.load(element);
		setActionStatusCode(WSHelper.getString(element, "ActionStatusCode", false));
		setArrivalStation(WSHelper.getString(element, "ArrivalStation", false));
		setDepartureStation(WSHelper.getString(element, "DepartureStation", false));
		setPassengerNumber(WSHelper.getInteger(element, "PassengerNumber", false));
		setSSRCode(WSHelper.getString(element, "SSRCode", false));
		setSSRNumber(WSHelper.getInteger(element, "SSRNumber", false));
		setSSRDetail(WSHelper.getString(element, "SSRDetail", false));
		setFeeCode(WSHelper.getString(element, "FeeCode", false));
		setNote(WSHelper.getString(element, "Note", false));
		setSSRValue(WSHelper.getInteger(element, "SSRValue", false));
	}
	/**
	 * The parent argument is not used; the new element is returned for the caller to attach.
	 */
	public Element toXMLElement(WSHelper h, Element parent) {
		Element e = h.createElement("ns9:PaxSSR");
		fillXML(h, e);
		return e;
	}
	/**
	 * Children follow the superclass ones in field order, and any null field is omitted. For
	 * example, with only SSRCode and PassengerNumber 1 set, a PassengerNumber element with text 1
	 * and then an SSRCode element are appended after the state children.
	 */
	public void fillXML(WSHelper h, Element e) {
		super.fillXML(h, e);
		if (_ActionStatusCode != null) h.addChild(e, "ns9:ActionStatusCode", String.valueOf(_ActionStatusCode), false);
		if (_ArrivalStation != null) h.addChild(e, "ns9:ArrivalStation", String.valueOf(_ArrivalStation), false);
		if (_DepartureStation != null) h.addChild(e, "ns9:DepartureStation", String.valueOf(_DepartureStation), false);
		if (_PassengerNumber != null) h.addChild(e, "ns9:PassengerNumber", String.valueOf(_PassengerNumber), false);
		if (_SSRCode != null) h.addChild(e, "ns9:SSRCode", String.valueOf(_SSRCode), false);
		if (_SSRNumber != null) h.addChild(e, "ns9:SSRNumber", String.valueOf(_SSRNumber), false);
		if (_SSRDetail != null) h.addChild(e, "ns9:SSRDetail", String.valueOf(_SSRDetail), false);
		if (_FeeCode != null) h.addChild(e, "ns9:FeeCode", String.valueOf(_FeeCode), false);
		if (_Note != null) h.addChild(e, "ns9:Note", String.valueOf(_Note), false);
		if (_SSRValue != null) h.addChild(e, "ns9:SSRValue", String.valueOf(_SSRValue), false);
	}
}
