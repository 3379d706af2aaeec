/*
 * Represents one flight segment for a sell: stations, codes, two dates and two flight designators,
 * on top of the state handled by StateMessage. load and fillXML each call the StateMessage version
 * first, so base fields are read first and written as the leading children. This class's fields
 * then follow in a fixed order. Nested designators are written only when set, while the string and
 * date fields are always passed to addChild.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

public class SellSegment extends StateMessage{

	private String _ActionStatusCode;
	
	public String getActionStatusCode() {
		return _ActionStatusCode;
	}

	public void setActionStatusCode(String actionStatusCode) {
		_ActionStatusCode = actionStatusCode;
	}

	private String _ArrivalStation;
	
	public String getArrivalStation(){
		return _ArrivalStation;
	}
	
	public void setArrivalStation(String arrivalStation){
		_ArrivalStation = arrivalStation;
	}
	
	private String _CabinOfService;
	
	public String getCabinOfService(){
		return _CabinOfService;
	}
	
	public void setCabinOfService(String cabinOfService){
		_CabinOfService = cabinOfService;
	}
	
	private String _ChangeReasonCode;
	
	public String getChangeReasonCode(){
		return _ChangeReasonCode;
	}
	
	public void setChangeReasonCode(String changeReasonCode){
		_ChangeReasonCode = changeReasonCode;
	}
	
	private String _DepartureStation;
	
	public String getDepartureStation(){
		return _DepartureStation;
	}
	
	public void setDepartureStation(String departureStation){
		_DepartureStation = departureStation;
	}
	
	private String _PriorityCode;
	
	public String getPriorityCode(){
		return _PriorityCode;
	}
	
	public void setPriorityCode(String priorityCode){
		_PriorityCode = priorityCode;
	}
	
	private String _SegmentType;
	
	public String getSegmentType(){
		return _SegmentType;
	}
	
	public void setSegmentType(String segmentType){
		_SegmentType = segmentType;
	}
	
	/**
	 * Read with WSHelper.getDate and written through wsh.stringValueOf, so WSHelper decides both
	 * the parsed and the written text format; the same applies to _STD.
	 */
	private Date _STA;
	
	public Date getSTA(){
		return _STA;
	}
	
	public void setSTA(Date sTA){
		_STA = sTA;
	}
	
	private Date _STD;
	
	public Date getSTD(){
		return _STD;
	}
	
	public void setSTD(Date sTD){
		_STD = sTD;
	}
	
	private FlightDesignator _FlightDesignator;
	
	public FlightDesignator getFlightDesignator(){
		return _FlightDesignator;
	}
	
	public void setFlightDesignator(FlightDesignator flightDesignator){
		_FlightDesignator = flightDesignator;
	}
	
	/**
	 * Loaded and written the same way as _FlightDesignator, but under the XrefFlightDesignator
	 * element name.
	 */
	private FlightDesignator _XrefFlightDesignator;
	
	public FlightDesignator getXrefFlightDesignator(){
		return _XrefFlightDesignator;
	}
	
	public void setXrefFlightDesignator(FlightDesignator xrefFlightDesignator){
		_XrefFlightDesignator = xrefFlightDesignator;
	}
	
	// Helper function
    public static SellSegment loadFrom(org.w3c.dom.Element el) {
        if (el == null) {
            return null;
        }

        SellSegment obj = new SellSegment();
        obj.load(el);
        return obj;
    }
    
    protected void load(org.w3c.dom.Element el) {
    	// super.load runs first so StateMessage fills its own fields from the same element before
    	// this class reads its children.
    	super.load(el);
    	setActionStatusCode(WSHelper.getString(el, "ActionStatusCode", false));
    	setArrivalStation(WSHelper.getString(el, "ArrivalStation", false));
    	setCabinOfService(WSHelper.getString(el, "CabinOfService", false));
    	setChangeReasonCode(WSHelper.getString(el, "ChangeReasonCode", false));
    	setDepartureStation(WSHelper.getString(el, "DepartureStation", false));
    	setPriorityCode(WSHelper.getString(el, "PriorityCode", false));
    	setSegmentType(WSHelper.getString(el, "SegmentType", false));
    	setSTA(WSHelper.getDate(el, "STA", false));
    	setSTD(WSHelper.getDate(el, "STD", false));
    	// Both designators go through FlightDesignator.loadFrom, each from its own child element,
    	// so one can be present without the other.
    	setFlightDesignator(FlightDesignator.loadFrom(WSHelper.getElement(el, "FlightDesignator")));
    	setXrefFlightDesignator(FlightDesignator.loadFrom(WSHelper.getElement(el, "XrefFlightDesignator")));	
    }

    /**
     * parent is unused; the returned ns9:SellSegment element holds everything fillXML appends.
     */
    public org.w3c.dom.Element toXMLElement(WSHelper wsh, org.w3c.dom.Element parent) {
        org.w3c.dom.Element cur = wsh.createElement("ns9:SellSegment");
        fillXML(wsh, cur);
        return cur;
    }

    public void fillXML(WSHelper wsh, org.w3c.dom.Element parent) {
    	// Calling the base first places StateMessage's children ahead of the segment fields in the
    	// output.
    	super.fillXML(wsh, parent);
    	// These seven string fields go through String.valueOf with no null check, so addChild is
    	// called for each whether or not the field was set.
    	wsh.addChild(parent, "ns9:ActionStatusCode", String.valueOf(_ActionStatusCode), false);
    	wsh.addChild(parent, "ns9:ArrivalStation", String.valueOf(_ArrivalStation), false);
    	wsh.addChild(parent, "ns9:CabinOfService", String.valueOf(_CabinOfService), false);
    	wsh.addChild(parent, "ns9:ChangeReasonCode", String.valueOf(_ChangeReasonCode), false);
    	wsh.addChild(parent, "ns9:DepartureStation", String.valueOf(_DepartureStation), false);
    	wsh.addChild(parent, "ns9:PriorityCode", String.valueOf(_PriorityCode), false);
    	wsh.addChild(parent, "ns9:SegmentType", String.valueOf(_SegmentType), false);
    	// Dates are formatted by wsh rather than String.valueOf, which keeps the output in
    	// WSHelper's date format.
    	wsh.addChild(parent, "ns9:STA", wsh.stringValueOf(_STA), false);
    	wsh.addChild(parent, "ns9:STD", wsh.stringValueOf(_STD), false);
    	
    	// Unlike the strings and dates, a missing designator produces no element at all.
    	if(_FlightDesignator != null){
    		wsh.addChildNode(parent, "ns9:FlightDesignator", null, _FlightDesignator); 
    	}
    	
    	if(_XrefFlightDesignator != null){
    		wsh.addChildNode(parent, "ns9:XrefFlightDesignator", null, _XrefFlightDesignator);
    	}
    }

}
