/*
 * Request body carrying login credentials and client settings for opening a session. Under the
 * n8:GetSession element from toXMLElement, fillXML writes the four fields in this order:
 * n8:UserName, n8:Password, n8:ClientName, n8:ConfigurationName. load reads each field with a null
 * child name.
 */
package com.pribenix.android.icts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetSession extends WSObject {
	public String userName;
	public String password;
	public String clientName;
	public String configurationName;

	public static GetSession loadFrom(Element parent) {
		GetSession result;
		if (parent == null)
			result = null;
		else {
			result = new GetSession();
			result.load(parent);
		}
		return result;
	}

	protected void load(Element parent) {
		userName = WSHelper.getString(parent, null, false);
		password = WSHelper.getString(parent, null, false);
		clientName = WSHelper.getString(parent, null, false);
		configurationName = WSHelper.getString(parent, null, false);
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element e = helper.createElement("n8:GetSession");
		fillXML(helper, e);
		return e;
	}

	/**
	 * String.valueOf is applied to every field, so any null field is sent as the text "null".
	 */
	public void fillXML(WSHelper helper, Element parent) {
		helper.addChild(parent, "n8:UserName", String.valueOf(userName), false);
		helper.addChild(parent, "n8:Password", String.valueOf(password), false);
		helper.addChild(parent, "n8:ClientName",
				String.valueOf(clientName), false);
		helper.addChild(parent, "n8:ConfigurationName",
				String.valueOf(configurationName), false);
	}
}
