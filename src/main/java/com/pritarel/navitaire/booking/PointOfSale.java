/*
 * Identifies the agent, organization, domain and location a request is made from, as a
 * StateMessage extended with four codes. load and fillXML each call the StateMessage version first
 * and then handle the four codes, so inherited data is read and written before them. The element
 * and its children use the ns8 prefix, not the ns9 used by PaymentAddress.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class PointOfSale extends StateMessage {
	private String _AgentCode;
	private String _OrganizationCode;
	private String _DomainCode;
	private String _LocationCode;

	public String getAgentCode() {
		return this._AgentCode;
	}

	public void setAgentCode(String value) {
		this._AgentCode = value;
	}


	public String getOrganizationCode() {
		return this._OrganizationCode;
	}

	public void setOrganizationCode(String value) {
		this._OrganizationCode = value;
	}


	public String getDomainCode() {
		return this._DomainCode;
	}

	public void setDomainCode(String value) {
		this._DomainCode = value;
	}


	public String getLocationCode() {
		return this._LocationCode;
	}

	public void setLocationCode(String value) {
		this._LocationCode = value;
	}


	public static PointOfSale loadFrom(Element src) {
		if (src == null)
			return null;

		PointOfSale tgt = new PointOfSale();
		tgt.load(src);
		return tgt;
	}

	/**
	 * super.load must run first so the StateMessage fields are filled; the four codes are then
	 * read by name from the same element.
	 */
	protected void load(Element src) {
		super.load(src);

		this.setAgentCode(WSHelper.getString(src, "AgentCode", false));
		this.setOrganizationCode(WSHelper.getString(src, "OrganizationCode", false));
		this.setDomainCode(WSHelper.getString(src, "DomainCode", false));
		this.setLocationCode(WSHelper.getString(src, "LocationCode", false));
	}

	@Override
	public Element toXMLElement(WSHelper w, Element el_parent) {
		Element el_new = w.createElement("ns8:PointOfSale");
		fillXML(w, el_new);
		return el_new;
	}

	public void fillXML(WSHelper w, Element el_parent) {
		// Inherited children are added ahead of the four codes, which are always written, with a
		// null code written as the text null.
		super.fillXML(w, el_parent);
		w.addChild(el_parent, "ns8:AgentCode", String.valueOf(this._AgentCode), false);
		w.addChild(el_parent, "ns8:OrganizationCode", String.valueOf(this._OrganizationCode), false);
		w.addChild(el_parent, "ns8:DomainCode", String.valueOf(this._DomainCode), false);
		w.addChild(el_parent, "ns8:LocationCode", String.valueOf(this._LocationCode), false);
	}
}
