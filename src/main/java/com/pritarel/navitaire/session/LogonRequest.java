/*
 * Wraps a LogonRequestData as the body of the Logon call: toXMLElement builds an ns9:LogonRequest
 * element and fillXML nests the data under ns9:logonRequestData, while loadFrom reads it back and
 * returns null for a null element.
 */
package com.pritarel.navitaire.session;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class LogonRequest extends WSObject {
	private LogonRequestData _logonRequestData;

	public LogonRequestData getlogonRequestData() { return _logonRequestData; }
	public void setlogonRequestData(LogonRequestData v) { _logonRequestData = v; }

	public static LogonRequest loadFrom(Element element) {
		if (element == null)
			return null;
		LogonRequest request = new LogonRequest();
		request.load(element);
		return request;
	}

	protected void load(Element element) {
		setlogonRequestData(LogonRequestData.loadFrom(WSHelper.getElement(element, "logonRequestData")));
	}

	public Element toXMLElement(WSHelper helper, Element objectNode) {
		Element objectInfo;
		objectInfo = helper.createElement("ns9:LogonRequest");
		fillXML(helper, objectInfo);
		return objectInfo;
	}

	public void fillXML(WSHelper helper, Element objectInfo) {
		// With no data set, the request element is sent empty rather than with a blank
		// logonRequestData child.
		if (_logonRequestData != null)
			helper.addChildNode(objectInfo, "ns9:logonRequestData", null, _logonRequestData);
	}
}
