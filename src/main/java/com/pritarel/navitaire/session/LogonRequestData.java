/*
 * Holds the six credential fields of a logon and converts them to and from XML. fillXML writes
 * each field as an ns7-prefixed child in a fixed order, and load reads the same names without a
 * prefix; loadFrom returns null for a null element instead of an empty object.
 */
package com.pritarel.navitaire.session;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class LogonRequestData extends WSObject {
	private String _DomainCode;
	private String _AgentName;
	private String _Password;
	private String _LocationCode;
	private String _RoleCode;
	private String _TerminalInfo;

	public String getDomainCode() { return _DomainCode; }
	public void setDomainCode(String v) { _DomainCode = v; }
	public String getAgentName() { return _AgentName; }
	public void setAgentName(String v) { _AgentName = v; }
	public String getPassword() { return _Password; }
	public void setPassword(String v) { _Password = v; }
	public String getLocationCode() { return _LocationCode; }
	public void setLocationCode(String v) { _LocationCode = v; }
	public String getRoleCode() { return _RoleCode; }
	public void setRoleCode(String v) { _RoleCode = v; }
	public String getTerminalInfo() { return _TerminalInfo; }
	public void setTerminalInfo(String v) { _TerminalInfo = v; }

	public static LogonRequestData loadFrom(Element element) {
		if (element == null)
			return null;
		LogonRequestData data = new LogonRequestData();
		data.load(element);
		return data;
	}

	/**
	 * Fields are looked up by their unprefixed names, matching the names fillXML writes after its
	 * ns7 prefix.
	 */
	protected void load(Element element) {
		setDomainCode(WSHelper.getString(element, "DomainCode", false));
		setAgentName(WSHelper.getString(element, "AgentName", false));
		setPassword(WSHelper.getString(element, "Password", false));
		setLocationCode(WSHelper.getString(element, "LocationCode", false));
		setRoleCode(WSHelper.getString(element, "RoleCode", false));
		setTerminalInfo(WSHelper.getString(element, "TerminalInfo", false));
	}

	public Element toXMLElement(WSHelper helper, Element objectNode) {
		Element objectInfo;
		// The ns7 prefix is bound on the envelope root by SessionManager.appendNamespaces to the
		// Session data contract namespace.
		objectInfo = helper.createElement("ns7:LogonRequestData");
		fillXML(helper, objectInfo);
		return objectInfo;
	}

	/**
	 * Every field is written even when unset, because concatenating a null String with an empty
	 * string yields the text null: an unset AgentName goes out as
	 * <ns7:AgentName>null</ns7:AgentName>. The children appear in the order of the statements
	 * below.
	 */
	public void fillXML(WSHelper helper, Element objectInfo) {
		helper.addChild(objectInfo, "ns7:DomainCode", _DomainCode + "", false);
		helper.addChild(objectInfo, "ns7:AgentName", _AgentName + "", false);
		helper.addChild(objectInfo, "ns7:Password", _Password + "", false);
		helper.addChild(objectInfo, "ns7:LocationCode", _LocationCode + "", false);
		helper.addChild(objectInfo, "ns7:RoleCode", _RoleCode + "", false);
		helper.addChild(objectInfo, "ns7:TerminalInfo", _TerminalInfo + "", false);
	}
}
