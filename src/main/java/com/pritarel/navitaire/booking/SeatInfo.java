/*
 * Holds the attributes of one seat as nullable fields and moves them between those fields and a
 * SOAP XML element. loadFrom builds an instance from an element through load. load pulls each
 * scalar child by name through WSHelper and appends the items of five repeated-value wrappers to
 * lists that start empty. toXMLElement goes the other way: it creates an ns9:SeatInfo element and
 * has fillXML add one child per field, in the same order that load reads them, with the list
 * fields written as typed arrays.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Mutable value holder: no setter validates its input, and every getter returns the stored
 * reference itself, so a caller that changes a returned list changes this seat.
 */
public class SeatInfo extends WSObject {
	/**
	 * Kept boxed like the other fields, but fillXML unboxes it, so it must be non-null before
	 * serialising.
	 */
	private Boolean _Assignable;

	public Boolean getAssignable() {
		return this._Assignable;
	}

	public void setAssignable(Boolean value) {
		this._Assignable = value;
	}
	private Integer _CabotageLevel;

	public Integer getCabotageLevel() {
		return this._CabotageLevel;
	}

	public void setCabotageLevel(Integer value) {
		this._CabotageLevel = value;
	}
	private Integer _CarAvailableUnits;

	public Integer getCarAvailableUnits() {
		return this._CarAvailableUnits;
	}

	public void setCarAvailableUnits(Integer value) {
		this._CarAvailableUnits = value;
	}
	private String _CompartmentDesignator;

	public String getCompartmentDesignator() {
		return this._CompartmentDesignator;
	}

	public void setCompartmentDesignator(String value) {
		this._CompartmentDesignator = value;
	}
	private Integer _SeatSet;

	public Integer getSeatSet() {
		return this._SeatSet;
	}

	public void setSeatSet(Integer value) {
		this._SeatSet = value;
	}
	private Integer _CriterionWeight;

	public Integer getCriterionWeight() {
		return this._CriterionWeight;
	}

	public void setCriterionWeight(Integer value) {
		this._CriterionWeight = value;
	}
	private Integer _SeatSetAvailableUnits;

	public Integer getSeatSetAvailableUnits() {
		return this._SeatSetAvailableUnits;
	}

	public void setSeatSetAvailableUnits(Integer value) {
		this._SeatSetAvailableUnits = value;
	}
	private String _SSRSeatMapCode;

	public String getSSRSeatMapCode() {
		return this._SSRSeatMapCode;
	}

	public void setSSRSeatMapCode(String value) {
		this._SSRSeatMapCode = value;
	}
	private Integer _SeatAngle;

	public Integer getSeatAngle() {
		return this._SeatAngle;
	}

	public void setSeatAngle(Integer value) {
		this._SeatAngle = value;
	}
	private String _SeatAvailability;

	public String getSeatAvailability() {
		return this._SeatAvailability;
	}

	public void setSeatAvailability(String value) {
		this._SeatAvailability = value;
	}
	private String _SeatDesignator;

	public String getSeatDesignator() {
		return this._SeatDesignator;
	}

	public void setSeatDesignator(String value) {
		this._SeatDesignator = value;
	}
	private String _SeatType;

	public String getSeatType() {
		return this._SeatType;
	}

	public void setSeatType(String value) {
		this._SeatType = value;
	}
	private Integer _X;

	public Integer getX() {
		return this._X;
	}

	public void setX(Integer value) {
		this._X = value;
	}
	private Integer _Y;

	public Integer getY() {
		return this._Y;
	}

	public void setY(Integer value) {
		this._Y = value;
	}
	/**
	 * Starts as an empty list so load can append without a null check; setPropertyList may replace
	 * it, even with null, and fillXML then skips it.
	 */
	private List<EquipmentProperty> _PropertyList = new ArrayList<EquipmentProperty>();

	public List<EquipmentProperty> getPropertyList() {
		return this._PropertyList;
	}

	public void setPropertyList(List<EquipmentProperty> value) {
		this._PropertyList = value;
	}
	/**
	 * One string per child of the SSRPermissions wrapper, written back as ns4:string items.
	 */
	private List<String> _SSRPermissions = new ArrayList<String>();

	public List<String> getSSRPermissions() {
		return this._SSRPermissions;
	}

	public void setSSRPermissions(List<String> value) {
		this._SSRPermissions = value;
	}
	/**
	 * Filled from the SSRPermissionBits children as Integer values and written back as
	 * ns4:unsignedInt items.
	 */
	private List<Integer> _SSRPermissionBits = new ArrayList<Integer>();

	public List<Integer> getSSRPermissionBits() {
		return this._SSRPermissionBits;
	}

	public void setSSRPermissionBits(List<Integer> value) {
		this._SSRPermissionBits = value;
	}
	/**
	 * Filled from the PropertyBits children and written back, like the permission bits, as
	 * ns4:unsignedInt items.
	 */
	private List<Integer> _PropertyBits = new ArrayList<Integer>();

	public List<Integer> getPropertyBits() {
		return this._PropertyBits;
	}

	public void setPropertyBits(List<Integer> value) {
		this._PropertyBits = value;
	}
	/**
	 * Filled from the PropertyInts children and written back as ns4:int items.
	 */
	private List<Integer> _PropertyInts = new ArrayList<Integer>();

	public List<Integer> getPropertyInts() {
		return this._PropertyInts;
	}

	public void setPropertyInts(List<Integer> value) {
		this._PropertyInts = value;
	}
	private String _TravelClassCode;

	public String getTravelClassCode() {
		return this._TravelClassCode;
	}

	public void setTravelClassCode(String value) {
		this._TravelClassCode = value;
	}
	/**
	 * Read with WSHelper.getDate and written back through webServiceAPI.stringValueOf rather than
	 * String.valueOf.
	 */
	private Date _PropertyTimestamp;

	public Date getPropertyTimestamp() {
		return this._PropertyTimestamp;
	}

	public void setPropertyTimestamp(Date value) {
		this._PropertyTimestamp = value;
	}
	private Integer _SeatGroup;

	public Integer getSeatGroup() {
		return this._SeatGroup;
	}

	public void setSeatGroup(Integer value) {
		this._SeatGroup = value;
	}
	private Integer _Zone;

	public Integer getZone() {
		return this._Zone;
	}

	public void setZone(Integer value) {
		this._Zone = value;
	}
	private Integer _Height;

	public Integer getHeight() {
		return this._Height;
	}

	public void setHeight(Integer value) {
		this._Height = value;
	}
	private Integer _Width;

	public Integer getWidth() {
		return this._Width;
	}

	public void setWidth(Integer value) {
		this._Width = value;
	}
	private Integer _Priority;

	public Integer getPriority() {
		return this._Priority;
	}

	public void setPriority(Integer value) {
		this._Priority = value;
	}
	private String _Text;

	public String getText() {
		return this._Text;
	}

	public void setText(String value) {
		this._Text = value;
	}
	private Integer _ODPenalty;

	public Integer getODPenalty() {
		return this._ODPenalty;
	}

	public void setODPenalty(Integer value) {
		this._ODPenalty = value;
	}

	/**
	 * Returns null for a null element, so the result of an optional child lookup can be passed
	 * straight in; otherwise a fresh instance is filled by load.
	 */
	public static SeatInfo loadFrom(Element el) {
		SeatInfo result = null;

		if (el != null) {
			result = new SeatInfo();
			result.load(el);
		}

		return result;
	}

	/**
	 * Reads every field from the children of el, passing the flag false on every read. The list
	 * fields are appended to rather than replaced, so load expects a fresh instance: a second call
	 * on the same object would add each list item again.
	 */
	protected void load(Element el) {
		this.setAssignable(WSHelper.getBoolean(el, "Assignable", false));
		this.setCabotageLevel(WSHelper.getInteger(el, "CabotageLevel", false));
		this.setCarAvailableUnits(WSHelper.getInteger(el, "CarAvailableUnits", false));
		this.setCompartmentDesignator(WSHelper.getString(el, "CompartmentDesignator", false));
		this.setSeatSet(WSHelper.getInteger(el, "SeatSet", false));
		this.setCriterionWeight(WSHelper.getInteger(el, "CriterionWeight", false));
		this.setSeatSetAvailableUnits(WSHelper.getInteger(el, "SeatSetAvailableUnits", false));
		this.setSSRSeatMapCode(WSHelper.getString(el, "SSRSeatMapCode", false));
		this.setSeatAngle(WSHelper.getInteger(el, "SeatAngle", false));
		this.setSeatAvailability(WSHelper.getString(el, "SeatAvailability", false));
		this.setSeatDesignator(WSHelper.getString(el, "SeatDesignator", false));
		this.setSeatType(WSHelper.getString(el, "SeatType", false));
		this.setX(WSHelper.getInteger(el, "X", false));
		this.setY(WSHelper.getInteger(el, "Y", false));

		// A missing PropertyList wrapper gives null and leaves the list empty; otherwise each
		// child becomes one EquipmentProperty in document order, so a wrapper with three children
		// adds three entries.
		NodeList tempPropertyList = WSHelper.getElementChildren(el, "PropertyList");

		if (tempPropertyList != null) {
			for (int i = 0; i < tempPropertyList.getLength(); i++) {
				Element item_el = (Element) tempPropertyList.item(i);

				this._PropertyList.add(EquipmentProperty.loadFrom(item_el));
			}
		}
		NodeList tempSSRPermissions = WSHelper.getElementChildren(el, "SSRPermissions");

		if (tempSSRPermissions != null) {
			for (int i = 0; i < tempSSRPermissions.getLength(); i++) {
				Element item_el = (Element) tempSSRPermissions.item(i);

				// The name argument is null here, unlike the scalar reads, because item_el is
				// already the wrapper's child that holds one value.
				this._SSRPermissions.add(WSHelper.getString(item_el, null, false));
			}
		}
		NodeList tempSSRPermissionBits = WSHelper.getElementChildren(el, "SSRPermissionBits");

		if (tempSSRPermissionBits != null) {
			for (int i = 0; i < tempSSRPermissionBits.getLength(); i++) {
				Element item_el = (Element) tempSSRPermissionBits.item(i);

				this._SSRPermissionBits.add(WSHelper.getInteger(item_el, null, false));
			}
		}
		NodeList tempPropertyBits = WSHelper.getElementChildren(el, "PropertyBits");

		if (tempPropertyBits != null) {
			for (int i = 0; i < tempPropertyBits.getLength(); i++) {
				Element item_el = (Element) tempPropertyBits.item(i);

				this._PropertyBits.add(WSHelper.getInteger(item_el, null, false));
			}
		}
		NodeList tempPropertyInts = WSHelper.getElementChildren(el, "PropertyInts");

		if (tempPropertyInts != null) {
			for (int i = 0; i < tempPropertyInts.getLength(); i++) {
				Element item_el = (Element) tempPropertyInts.item(i);

				this._PropertyInts.add(WSHelper.getInteger(item_el, null, false));
			}
		}
		// The remaining scalars come after the lists, in the same order fillXML writes them.
		this.setTravelClassCode(WSHelper.getString(el, "TravelClassCode", false));
		this.setPropertyTimestamp(WSHelper.getDate(el, "PropertyTimestamp", false));
		this.setSeatGroup(WSHelper.getInteger(el, "SeatGroup", false));
		this.setZone(WSHelper.getInteger(el, "Zone", false));
		this.setHeight(WSHelper.getInteger(el, "Height", false));
		this.setWidth(WSHelper.getInteger(el, "Width", false));
		this.setPriority(WSHelper.getInteger(el, "Priority", false));
		this.setText(WSHelper.getString(el, "Text", false));
		this.setODPenalty(WSHelper.getInteger(el, "ODPenalty", false));
	}

	@Override
	public Element toXMLElement(WSHelper webServiceAPI, Element parent) {
		// The parent argument is not read; the new element is filled by fillXML and then returned.
		Element ret = webServiceAPI.createElement("ns9:SeatInfo");
		
		fillXML(webServiceAPI, ret);
		return ret;
	}
	
	@Override
	public void fillXML(WSHelper webServiceAPI, Element current) {
		// The conditional unboxes _Assignable, so a null value throws NullPointerException here; a
		// set value becomes the text true or false.
		webServiceAPI.addChild(current, "ns9:Assignable", (this._Assignable ? "true" : "false"), false);
		// String.valueOf turns a null field into the text "null", which is what addChild then
		// receives for any unset number or string here and below.
		webServiceAPI.addChild(current, "ns9:CabotageLevel", String.valueOf(this._CabotageLevel), false);
		webServiceAPI.addChild(current, "ns9:CarAvailableUnits", String.valueOf(this._CarAvailableUnits), false);
		webServiceAPI.addChild(current, "ns9:CompartmentDesignator", String.valueOf(this._CompartmentDesignator), false);
		webServiceAPI.addChild(current, "ns9:SeatSet", String.valueOf(this._SeatSet), false);
		webServiceAPI.addChild(current, "ns9:CriterionWeight", String.valueOf(this._CriterionWeight), false);
		webServiceAPI.addChild(current, "ns9:SeatSetAvailableUnits", String.valueOf(this._SeatSetAvailableUnits), false);
		webServiceAPI.addChild(current, "ns9:SSRSeatMapCode", String.valueOf(this._SSRSeatMapCode), false);
		webServiceAPI.addChild(current, "ns9:SeatAngle", String.valueOf(this._SeatAngle), false);
		webServiceAPI.addChild(current, "ns9:SeatAvailability", String.valueOf(this._SeatAvailability), false);
		webServiceAPI.addChild(current, "ns9:SeatDesignator", String.valueOf(this._SeatDesignator), false);
		webServiceAPI.addChild(current, "ns9:SeatType", String.valueOf(this._SeatType), false);
		webServiceAPI.addChild(current, "ns9:X", String.valueOf(this._X), false);
		webServiceAPI.addChild(current, "ns9:Y", String.valueOf(this._Y), false);
		// Each list is written only when its reference is non-null; an empty list still reaches
		// addChildArray.
		if (this._PropertyList != null)
			webServiceAPI.addChildArray(current, "ns9:PropertyList", null, this._PropertyList);
		// The third argument names the element for each item: null for PropertyList, whose entries
		// are EquipmentProperty objects, and an ns4 simple type for the value lists.
		if (this._SSRPermissions != null)
			webServiceAPI.addChildArray(current, "ns9:SSRPermissions", "ns4:string", this._SSRPermissions);
		if (this._SSRPermissionBits != null)
			webServiceAPI.addChildArray(current, "ns9:SSRPermissionBits", "ns4:unsignedInt", this._SSRPermissionBits);
		if (this._PropertyBits != null)
			webServiceAPI.addChildArray(current, "ns9:PropertyBits", "ns4:unsignedInt", this._PropertyBits);
		if (this._PropertyInts != null)
			webServiceAPI.addChildArray(current, "ns9:PropertyInts", "ns4:int", this._PropertyInts);
		webServiceAPI.addChild(current, "ns9:TravelClassCode", String.valueOf(this._TravelClassCode), false);
		// This is the only scalar that goes through webServiceAPI.stringValueOf instead of
		// String.valueOf.
		webServiceAPI.addChild(current, "ns9:PropertyTimestamp", webServiceAPI.stringValueOf(this._PropertyTimestamp), false);
		webServiceAPI.addChild(current, "ns9:SeatGroup", String.valueOf(this._SeatGroup), false);
		webServiceAPI.addChild(current, "ns9:Zone", String.valueOf(this._Zone), false);
		webServiceAPI.addChild(current, "ns9:Height", String.valueOf(this._Height), false);
		webServiceAPI.addChild(current, "ns9:Width", String.valueOf(this._Width), false);
		webServiceAPI.addChild(current, "ns9:Priority", String.valueOf(this._Priority), false);
		webServiceAPI.addChild(current, "ns9:Text", String.valueOf(this._Text), false);
		webServiceAPI.addChild(current, "ns9:ODPenalty", String.valueOf(this._ODPenalty), false);
	}
}
