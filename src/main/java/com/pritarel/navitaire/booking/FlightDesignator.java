/*
 * Represents a flight designator made of a carrier code, a flight number and an operational
 * suffix. There are two read paths: load uses the plain helper lookups, and loadFromNS uses the
 * helper's NS lookups and returns null when the element's nil flag is set. Both paths fill the
 * same three fields that fillXML writes under an ns9:FlightDesignator element. equals and hashCode
 * combine the superclass result with all three fields, so two designators match only when the
 * superclass agrees and each field is equal or both are null.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class FlightDesignator extends WSObject {

	// string
	private String _CarrierCode; 
	
	// string
	private String _FlightNumber;
	
	// string
	private String _OpSuffix;

	public String getCarrierCode() {
		return _CarrierCode;
	}

	public void setCarrierCode(String carrierCode) {
		_CarrierCode = carrierCode;
	}

	public String getFlightNumber() {
		return _FlightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		_FlightNumber = flightNumber;
	}

	public String getOpSuffix() {
		return _OpSuffix;
	}

	public void setOpSuffix(String opSuffix) {
		_OpSuffix = opSuffix;
	}

	public static FlightDesignator loadFrom(Element element) {
		if (element == null)
			return null;

		FlightDesignator result = new FlightDesignator();
		result.load(element);

		return result;
	}

	protected void load(Element element) {
		this.setCarrierCode(WSHelper.getString(element, "CarrierCode", false));
		this.setFlightNumber(WSHelper.getString(element, "FlightNumber", false));
		this.setOpSuffix(WSHelper.getString(element, "OpSuffix", false));
	}

	public Element toXMLElement(WSHelper helper, Element root) {
		Element element;
		element = helper.createElement("ns9:FlightDesignator");

		this.fillXML(helper, element);
		return element;
	}

	public void fillXML(WSHelper helper, Element element) {
		helper.addChild(element, "ns8:CarrierCode", String.valueOf(_CarrierCode),
				false);
		helper.addChild(element, "ns8:FlightNumber", String.valueOf(_FlightNumber),
				false);
		helper.addChild(element, "ns8:OpSuffix", String.valueOf(_OpSuffix), false);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		FlightDesignator that = (FlightDesignator) o;

		// Each field comparison is null-safe: two nulls count as equal, and a null against a value
		// does not.
		if (_CarrierCode != null ? !_CarrierCode.equals(that._CarrierCode) : that._CarrierCode != null)
			return false;
		if (_FlightNumber != null ? !_FlightNumber.equals(that._FlightNumber) : that._FlightNumber != null)
			return false;
		if (_OpSuffix != null ? !_OpSuffix.equals(that._OpSuffix) : that._OpSuffix != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Starts from the superclass hash and folds in each field with multiplier 31, with a null
		// field adding 0, so equal objects keep equal hashes.
		int result = super.hashCode();
		result = 31 * result + (_CarrierCode != null ? _CarrierCode.hashCode() : 0);
		result = 31 * result + (_FlightNumber != null ? _FlightNumber.hashCode() : 0);
		result = 31 * result + (_OpSuffix != null ? _OpSuffix.hashCode() : 0);
		return result;
	}

	public static FlightDesignator loadFromNS(Element element) {
		// Returns null both for a missing element and for one whose nil flag reads true.
		if (element == null || WSHelper.getBooleanNS(element, "nil", true))
			return null;

		FlightDesignator result = new FlightDesignator();
		result.loadNS(element);

		return result;
	}

	protected void loadNS(Element element) {
		_CarrierCode = WSHelper.getStringNS(element, "CarrierCode", false);
		_FlightNumber = WSHelper.getStringNS(element, "FlightNumber", false);
		_OpSuffix = WSHelper.getStringNS(element, "OpSuffix", false);
	}

}
