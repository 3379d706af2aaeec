/*
 * Describes one document type offered by the service as an id, a name and a description. load
 * reads the Description, DocumentTypeID and Name children; fillXML writes them with the b: prefix
 * inside a b:DocumentType element. loadFrom makes no nil check, so any non-null element produces
 * an object.
 */
package com.pribenix.android.icts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ICTSDocumentType extends WSObject {
	public String description;
	public Integer documentTypeID;
	public String name;

	public static ICTSDocumentType loadFrom(Element parent) {
		ICTSDocumentType result;
		if (parent == null)
			result = null;
		else {
			result = new ICTSDocumentType();
			result.load(parent);
		}
		return result;
	}

	protected void load(Element parent) {
		description = WSHelper.getString(parent, "Description", false);
		documentTypeID = WSHelper.getInteger(parent, "DocumentTypeID", false);
		name = WSHelper.getString(parent, "Name", false);
	}

	public void fillXML(WSHelper helper, Element parent) {
		helper.addChild(parent, "b:Description", String.valueOf(description),
				false);
		helper.addChild(parent, "b:DocumentTypeID",
				String.valueOf(documentTypeID), false);
		helper.addChild(parent, "b:Name", String.valueOf(name), false);
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element e = helper.createElement("b:DocumentType");
		fillXML(helper, e);
		return e;
	}
}
