/*
 * Describes a seat assignment request: a block type, an assignment mode, several optional Boolean
 * switches and a list of per-segment seat requests. load fills every field from child elements of
 * the same name and builds the list through SegmentSeatRequest.loadFrom. fillXML writes back only
 * the fields that are non-null, writes Booleans as the text true or false, and adds the segment
 * list last. A null field therefore leaves its element out of the output rather than writing a
 * default.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;

import org.w3c.dom.NodeList;

public class SellSeatRequest extends WSObject{

	private String _BlockType;
	
	public String getBlockType(){
		return _BlockType;
	}
	
	public void setBlockType(String blockType){
		_BlockType = blockType;
	}
	
	/**
	 * Each Boolean field here is a nullable object: null means no element is written, while true
	 * or false is written as text.
	 */
	private Boolean _SameSeatRequiredOnThruLegs;
	
	public Boolean getSameSeatRequiredOnThruLegs(){
		return _SameSeatRequiredOnThruLegs;
	}
	
	public void setSameSeatRequiredOnThruLegs(Boolean sameSeatRequiredOnThruLegs){
		_SameSeatRequiredOnThruLegs = sameSeatRequiredOnThruLegs;
	}
	
	private Boolean _AssignNoSeatIfAlreadyTaken;
	
	public Boolean getAssignNoSeatIfAlreadyTaken(){
		return _AssignNoSeatIfAlreadyTaken;
	}
	
	public void setAssignNoSeatIfAlreadyTaken(Boolean assignNoSeatIfAlreadyTaken){
		_AssignNoSeatIfAlreadyTaken = assignNoSeatIfAlreadyTaken;
	}
	
	private Boolean _AllowSeatSwappingInPNR;
	
	public Boolean getAllowSeatSwappingInPNR(){
		return _AllowSeatSwappingInPNR;
	}
	
	public void setAllowSeatSwappingInPNR(Boolean allowSeatSwappingInPNR){
		_AllowSeatSwappingInPNR = allowSeatSwappingInPNR;
	}
	
	private Boolean _WaiveFee;
	
	public Boolean getWaiveFee(){
		return _WaiveFee;
	}
	
	public void setWaiveFee(Boolean waiveFee){
		_WaiveFee = waiveFee;
	}
	
	private Boolean _ReplaceSpecificSeatRequest;
	
	public Boolean getReplaceSpecificSeatRequest(){
		return _ReplaceSpecificSeatRequest;
	}
	
	public void setReplaceSpecificSeatRequest(Boolean replaceSpecificSeatRequest){
		_ReplaceSpecificSeatRequest = replaceSpecificSeatRequest;
	}
	
	private String _SeatAssignmentMode;
	
	public String getSeatAssignmentMode(){
		return _SeatAssignmentMode;
	}
	
	public void setSeatAssignmentMode(String seatAssignmentMode){
		_SeatAssignmentMode = seatAssignmentMode;
	}
	
	private Boolean _IgnoreSeatSSRs;
	
	public Boolean getIgnoreSeatSSRs(){
		return _IgnoreSeatSSRs;
	}
	
	public void setIgnoreSeatSSRs(Boolean ignoreSeatSSRs){
		_IgnoreSeatSSRs = ignoreSeatSSRs;
	}
	
	/**
	 * Starts empty so load can append; setSegmentSeatRequests may replace it with null, in which
	 * case fillXML writes no list.
	 */
	private java.util.List<SegmentSeatRequest> _SegmentSeatRequests = new ArrayList<SegmentSeatRequest>();
	
	public java.util.List<SegmentSeatRequest> getSegmentSeatRequests() {
		return _SegmentSeatRequests;
	}
	
	public void setSegmentSeatRequests(java.util.List<SegmentSeatRequest> _segmentSeatRequestsList) {
		_SegmentSeatRequests = _segmentSeatRequestsList;
	}
	
	
	public static SellSeatRequest loadFrom(org.w3c.dom.Element el) {
        if (el == null) {
            return null;
        }

        SellSeatRequest obj = new SellSeatRequest();
        obj.load(el);
        return obj;
    }
	
	/**
	 * Scalar fields are read first and the segment list after them; the Boolean reads use
	 * WSHelper.getBoolean with the required flag false.
	 */
	protected void load(org.w3c.dom.Element el){
		setBlockType(WSHelper.getString(el, "BlockType", false));
		setSameSeatRequiredOnThruLegs(WSHelper.getBoolean(el, "SameSeatRequiredOnThruLegs", false));
		setAssignNoSeatIfAlreadyTaken(WSHelper.getBoolean(el, "AssignNoSeatIfAlreadyTaken", false));
		setAllowSeatSwappingInPNR(WSHelper.getBoolean(el, "AllowSeatSwappingInPNR", false));
		setWaiveFee(WSHelper.getBoolean(el, "WaiveFee", false));
		setReplaceSpecificSeatRequest(WSHelper.getBoolean(el, "ReplaceSpecificSeatRequest", false));
		setSeatAssignmentMode(WSHelper.getString(el, "SeatAssignmentMode", false));
		setIgnoreSeatSSRs(WSHelper.getBoolean(el, "IgnoreSeatSSRs", false));
		
		NodeList nl5 = WSHelper.getElementChildren(el,"SegmentSeatRequests");
		if(nl5 != null){
			// Each item is cast to Element and converted with SegmentSeatRequest.loadFrom, keeping
			// document order; an item that is not an Element throws ClassCastException.
			for (int i = 0; i < nl5.getLength(); i++){
				org.w3c.dom.Element e = (org.w3c.dom.Element)nl5.item(i);
				_SegmentSeatRequests.add(SegmentSeatRequest.loadFrom(e));
			}
		}		
		
		// EquipmentDeviations are looked up but not stored
		nl5 = WSHelper.getElementChildren(el,"EquipmentDeviations");
    }
	
	/**
	 * parent is not used; fillXML fills the fresh ns9:SellSeatRequest element that is returned.
	 */
	@Override
    public org.w3c.dom.Element toXMLElement(WSHelper wsh, org.w3c.dom.Element parent) {
        org.w3c.dom.Element cur = wsh.createElement("ns9:SellSeatRequest");
        fillXML(wsh, cur);
        return cur;
    }

    public void fillXML(WSHelper wsh, org.w3c.dom.Element parent) {
    	// String fields are skipped when null, so null never reaches addChild from this method.
    	if(_BlockType != null){
    		wsh.addChild(parent, "ns9:BlockType", String.valueOf(_BlockType), false);
    	}
    	
    	// The null check also guards the ternary below, which unboxes the Boolean and would throw
    	// NullPointerException on null; the same holds for each Boolean block that follows.
    	if(_SameSeatRequiredOnThruLegs != null){
    		// For example, Boolean.TRUE becomes the child text true and Boolean.FALSE becomes
    		// false.
    		wsh.addChild(parent, "ns9:SameSeatRequiredOnThruLegs", _SameSeatRequiredOnThruLegs ? "true" : "false", false);
    	}
    	
    	if(_AssignNoSeatIfAlreadyTaken != null){
    		wsh.addChild(parent, "ns9:AssignNoSeatIfAlreadyTaken", _AssignNoSeatIfAlreadyTaken ? "true" : "false", false);
    	}
    	
    	if(_AllowSeatSwappingInPNR != null){
    		wsh.addChild(parent, "ns9:AllowSeatSwappingInPNR", _AllowSeatSwappingInPNR ? "true" : "false", false);
    	}
    	
    	if(_WaiveFee != null){
    		wsh.addChild(parent, "ns9:WaiveFee", _WaiveFee ? "true" : "false", false);
    	}
    	
    	if(_ReplaceSpecificSeatRequest != null){
    		wsh.addChild(parent, "ns9:ReplaceSpecificSeatRequest", _ReplaceSpecificSeatRequest ? "true" : "false", false);
    	}
    	
    	if(_SeatAssignmentMode != null){
    		wsh.addChild(parent, "ns9:SeatAssignmentMode", String.valueOf(_SeatAssignmentMode), false);
    	}
    	
    	if(_IgnoreSeatSSRs != null){
    		wsh.addChild(parent, "ns9:IgnoreSeatSSRs", _IgnoreSeatSSRs ? "true" : "false", false);
    	}
    	
    	// The segment list goes last, after all scalar fields, and an empty list is still passed
    	// to addChildArray.
    	if (_SegmentSeatRequests != null) {
            wsh.addChildArray(parent, "ns9:SegmentSeatRequests", _SegmentSeatRequests);
        }
    	
    }
}
