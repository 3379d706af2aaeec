package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

/**
 * Flight search request by station pair and time window, serialized as ns11:getFlightsReqData.
 */
public class GetFlightsRequest extends WSObject {
	
	private String _DepartureStation;
	private String _ArrivalStation;
	private Date _StationDateTime;
	private String _CarrierCode;
	private String _FlightNumber;
	private Integer _HoursForward;

	/**
	 * Returns the DepartureStation.
	 */
	public String getDepartureStation() {
		return _DepartureStation;
	}

	/**
	 * Sets the DepartureStation.
	 * 
	 * @param value
	 *            The DepartureStation to set.
	 */
	public void setDepartureStation(String value) {
		_DepartureStation = value;
	}

	/**
	 * Returns the ArrivalStation.
	 */
	public String getArrivalStation() {
		return _ArrivalStation;
	}

	/**
	 * Sets the ArrivalStation.
	 * 
	 * @param value
	 *            The ArrivalStation to set.
	 */
	public void setArrivalStation(String value) {
		_ArrivalStation = value;
	}

	/**
	 * Returns the StationDateTime.
	 */
	public Date getStationDateTime() {
		return _StationDateTime;
	}

	/**
	 * Sets the StationDateTime.
	 * 
	 * @param value
	 *            The StationDateTime to set.
	 */
	public void setStationDateTime(Date value) {
		_StationDateTime = value;
	}

	/**
	 * Returns the CarrierCode.
	 */
	public String getCarrierCode() {
		return _CarrierCode;
	}

	/**
	 * Sets the CarrierCode.
	 * 
	 * @param value
	 *            The CarrierCode to set.
	 */
	public void setCarrierCode(String value) {
		_CarrierCode = value;
	}

	/**
	 * Returns the FlightNumber.
	 */
	public String getFlightNumber() {
		return _FlightNumber;
	}

	/**
	 * Sets the FlightNumber.
	 * 
	 * @param value
	 *            The FlightNumber to set.
	 */
	public void setFlightNumber(String value) {
		_FlightNumber = value;
	}

	/**
	 * Returns the HoursForward.
	 */
	public Integer getHoursForward() {
		return _HoursForward;
	}

	/**
	 * Sets the HoursForward.
	 * 
	 * @param value
	 *            The HoursForward to set.
	 */
	public void setHoursForward(Integer value) {
		_HoursForward = value;
	}
	
	/**
	 * Returns null for a null element.
	 */
	public static GetFlightsRequest loadFrom(Element element) {
		if (element == null) return null;
		
		GetFlightsRequest obj = new GetFlightsRequest();
		obj.load(element);
		return obj;
	}
	
	/**
	 * Every field is read as optional, so absent children leave that field null.
	 */
	protected void load(Element element) {
		setCarrierCode(WSHelper.getString(element, "CarrierCode", false));
		setFlightNumber(WSHelper.getString(element, "FlightNumber", false));
		setDepartureStation(WSHelper.getString(element, "DepartureStation", false));
		setArrivalStation(WSHelper.getString(element, "ArrivalStation", false));
		setStationDateTime(WSHelper.getDate(element, "StationDateTime", false));
		setHoursForward(WSHelper.getInteger(element, "HoursForward", false));
	}

	/**
	 * The doc parameter is not used here, and a new root element is created.
	 */
	@Override
	public Element toXMLElement(WSHelper helper, Element doc) {
		Element root = helper.createElement("ns11:getFlightsReqData");
		this.fillXML(helper, root);
		return root;
	}
	
	@Override
	public void fillXML(WSHelper helper, Element doc) {
		if (_CarrierCode != null) helper.addChild(doc, "ns11:CarrierCode", _CarrierCode, false);
		if (_FlightNumber != null) helper.addChild(doc, "ns11:FlightNumber", _FlightNumber, false);
		helper.addChild(doc, "ns11:DepartureStation", String.valueOf(_DepartureStation), false);
		helper.addChild(doc, "ns11:ArrivalStation", String.valueOf(_ArrivalStation), false);
		// The date goes through the helper's formatter rather than Date.toString.
		helper.addChild(doc, "ns11:StationDateTime", helper.stringValueOf(_StationDateTime), false);
		if (_HoursForward != null) helper.addChild(doc, "ns11:HoursForward", String.valueOf(_HoursForward), false);
		
		
	}
}
