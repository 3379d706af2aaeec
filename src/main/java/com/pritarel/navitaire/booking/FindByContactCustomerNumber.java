/*
 * Writes a search criterion made of an optional agent ID, an organisation code and a contact
 * customer number as an ns9:FindByContactCustomerNumber element, which FindBookingRequestData
 * nests when set. The class has no load method; it is only written.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class FindByContactCustomerNumber extends WSObject {

	private Long agentId;
	private String organizationCode;
	private String contactCustomerNumber;



	@Override
	public void fillXML(WSHelper helper, Element element) {

		// AgentId is written only when set, because unboxing a null Long for Long.toString would
		// throw. The two strings are passed to addChild as they are.
		if(this.agentId != null)
			helper.addChild(element, "ns9:AgentId", Long.toString(agentId), false);

		helper.addChild(element, "ns9:OrganizationCode", organizationCode, false);
		helper.addChild(element, "ns9:ContactCustomerNumber", contactCustomerNumber, false);

	}

	@Override
	public Element toXMLElement(WSHelper helper, Element root)
	{
		Element element = helper.createElement("ns9:FindByContactCustomerNumber");

		this.fillXML(helper, element);
		return element;
	}

	public Long getAgentId() {
		return agentId;
	}

	public void setAgentId(Long agentId) {
		this.agentId = agentId;
	}

	public String getOrganizationCode() {
		return organizationCode;
	}

	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
	}

	public String getContactCustomerNumber() {
		return contactCustomerNumber;
	}

	public void setContactCustomerNumber(String contactCustomerNumber) {
		this.contactCustomerNumber = contactCustomerNumber;
	}
}
