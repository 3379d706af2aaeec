package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.Date;

import org.w3c.dom.Element;

/**
 * Location record, also serialized back under the n17 prefix.
 */
public class Location extends WSObject {

	public BigDecimal longitude;    //Longitude of a location
			public BigDecimal latitude;    //Latitude of a location
			public String locationCode;    //Location code
			public String parentCode;    //A parent relationship of the current location
			public String countryCode;    //Country code
			public Boolean activeStatus;    //Whether the location is active
			public String description;    //Description of the location
			public Integer displaySequence;    //Display Sequence of the location (if there are more than one)
			public String cultureCode;    //culture code for which Location description was provided
			public Date usageDate;    //Date for which this Location is provided
			public String timeZoneCode;    //Specific time zone code

	public static Location loadFrom(Element element) {
		Location location;
		// A nil or absent element yields null, so a caller such as ItemAvailability can receive
		// null entries.
		if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
			location = null;
		} else {
			location = new Location();
			location.load(element);
		}
		return location;
	}

	protected void load(Element element) {
		// Coordinates stay BigDecimal to keep the exact decimal text without binary rounding.
		this.longitude = WSHelper.getBigDecimal(element, "Longitude", false);
		this.latitude = WSHelper.getBigDecimal(element, "Latitude", false);
		this.locationCode = WSHelper.getString(element, "LocationCode", false);
		this.parentCode = WSHelper.getString(element, "ParentCode", false);
		this.countryCode = WSHelper.getString(element, "CountryCode", false);
		this.activeStatus = WSHelper.getBoolean(element, "ActiveStatus", false);
		this.description = WSHelper.getString(element, "Description", false);
		// displaySequence may be null when the element is absent.
		this.displaySequence = WSHelper.getInteger(element, "DisplaySequence", false);
		this.cultureCode = WSHelper.getString(element, "CultureCode", false);
		this.usageDate = WSHelper.getDate(element, "UsageDate", false);
		this.timeZoneCode = WSHelper.getString(element, "TimeZoneCode", false);
	}

	@Override
	public void fillXML(WSHelper wsh, Element element) {


		wsh.addChild(element, "n17:Longitude", "" + this.longitude, false);
		wsh.addChild(element, "n17:Latitude", "" + this.latitude, false);
		wsh.addChild(element, "n17:LocationCode", "" + this.locationCode, false);
		wsh.addChild(element, "n17:ParentCode", "" + this.parentCode, false);
		wsh.addChild(element, "n17:CountryCode", "" + this.countryCode, false);
		// activeStatus is null whenever the loaded XML lacked ActiveStatus; it is concatenated like
		// the other fields.
		wsh.addChild(element, "n17:ActiveStatus", "" + this.activeStatus, false);
		wsh.addChild(element, "n17:Description", "" + this.description, false);
		wsh.addChild(element, "n17:DisplaySequence", "" + this.displaySequence, false);
		wsh.addChild(element, "n17:CultureCode", "" + this.cultureCode, false);
		// The date goes through wsh.stringValueOf instead of concatenation, so its format is set
		// by WSHelper.
		wsh.addChild(element, "n17:UsageDate", wsh.stringValueOf(this.usageDate), false);
		wsh.addChild(element, "n17:TimeZoneCode", "" + this.timeZoneCode, false);
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element element) {
		Element location_element = wsh.createElement("n17:Location");
		this.fillXML(wsh, location_element);
		return location_element;
	}
}
