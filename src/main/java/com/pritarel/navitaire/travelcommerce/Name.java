/*
 * Maps the parts of a person's name between a DOM element and five string fields, reading them in
 * load and writing them in the same order in fillXML. loadFrom returns null for a missing or nil
 * element, and ParticipantAvailability nests an instance in its own XML.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Name extends WSObject {

	public String firstName;
	public String lastName;
	public String middleName;
	public String suffix;
	public String title;

	public static Name loadFrom(Element element) {
		Name name;
		if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
			name = null;
		} else {
			name = new Name();
			name.load(element);
		}
		return name;
	}

	protected void load(Element element) {
		this.firstName = WSHelper.getString(element, "FirstName", false);
		this.lastName = WSHelper.getString(element, "LastName", false);
		this.middleName = WSHelper.getString(element, "MiddleName", false);
		this.suffix = WSHelper.getString(element, "Suffix", false);
		this.title = WSHelper.getString(element, "Title", false);
	}

	@Override
	public void fillXML(WSHelper wsh, Element element) {

		// Unlike the optional PrimaryFlag in ParticipantAvailability, every name part is written,
		// and null fields are emitted as the text "null".
		wsh.addChild(element, "n17:FirstName", "" + this.firstName, false);
		wsh.addChild(element, "n17:LastName", "" + this.lastName, false);
		wsh.addChild(element, "n17:MiddleName", "" + this.middleName, false);
		wsh.addChild(element, "n17:Suffix", "" + this.suffix, false);
		wsh.addChild(element, "n17:Title", "" + this.title, false);
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element element) {
		Element name_element = wsh.createElement("n17:Name");
		this.fillXML(wsh, name_element);
		return name_element;
	}
}
