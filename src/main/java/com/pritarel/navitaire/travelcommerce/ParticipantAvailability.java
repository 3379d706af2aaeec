/*
 * Maps one participant in an availability record between a DOM element and fields: load reads
 * scalar values plus a nested Name through Name.loadFrom, and fillXML writes them back under a
 * ParticipantAvailability element made by toXMLElement. Writing follows the load order, not the
 * field declaration order, so BirthDate comes first and ResidentCountry last.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class ParticipantAvailability extends WSObject {

	public String participantTypeDescription;
	public Integer participantSequence;
	public Name name;
	public Date birthDate;
	/**
	 * primaryFlag stays a Boolean so that an absent value can be told apart from false.
	 */
	public Boolean primaryFlag;
	public String participantTypeCode;    //Type code of the participant
	public String residentCountry;    //Country the participant resides in

	public static ParticipantAvailability loadFrom(Element element) {
		ParticipantAvailability participantAvailability;
		if (element == null || WSHelper.getBooleanNS(element, "nil", true)) {
			participantAvailability = null;
		} else {
			participantAvailability = new ParticipantAvailability();
			participantAvailability.load(element);
		}
		return participantAvailability;
	}

	protected void load(Element element) {
		// BirthDate is parsed by WSHelper.getDate and written back with wsh.stringValueOf rather
		// than by concatenation.
		this.birthDate = WSHelper.getDate(element, "BirthDate", false);
		this.participantTypeCode = WSHelper.getString(element, "ParticipantTypeCode", false);
		this.participantTypeDescription =
				WSHelper.getString(element, "ParticipantTypeDescription", false);
		this.participantSequence = WSHelper.getInteger(element, "ParticipantSequence", false);
		this.primaryFlag = WSHelper.getBoolean(element, "PrimaryFlag", false);
		// A missing or nil Name element leaves name null.
		this.name = Name.loadFrom(WSHelper.getElement(element, "Name"));
		this.residentCountry = WSHelper.getString(element, "ResidentCountry", false);
	}

	@Override
	public void fillXML(WSHelper wsh, Element element) {

		wsh.addChild(element, "n17:BirthDate", wsh.stringValueOf(this.birthDate), false);
		wsh.addChild(element, "n17:ParticipantTypeCode", "" + this.participantTypeCode, false);
		wsh.addChild(element, "n17:ParticipantTypeDescription", "" + this.participantTypeDescription, false);

		// ParticipantSequence is an Integer, so an unset value is written as "null" rather than as
		// a number.
		wsh.addChild(element, "n17:ParticipantSequence", "" + this.participantSequence, false);
		// PrimaryFlag is omitted if it was absent from the loaded XML.
		if (this.primaryFlag != null)
			wsh.addChild(element, "n17:PrimaryFlag", primaryFlag ? "true" : "false", false);

		// The Name child is written only when a name was loaded or set; otherwise the element is
		// left out.
		if (this.name != null)
			wsh.addChildNode(element, "n17:Name", null, this.name);
		wsh.addChild(element, "n17:ResidentCountry", "" + this.residentCountry, false);
	}

	@Override
	public Element toXMLElement(WSHelper wsh, Element element) {
		Element participantAvailability_element = wsh.createElement("n17:ParticipantAvailability");
		this.fillXML(wsh, participantAvailability_element);
		return participantAvailability_element;
	}
}
