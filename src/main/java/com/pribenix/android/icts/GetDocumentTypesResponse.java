/*
 * Parses the document-type list returned for a session: load turns each child under
 * GetDocumentTypesResult into an ICTSDocumentType and appends it to documentTypes. Because the
 * constructor creates an empty list, documentTypes stays empty rather than null when
 * getElementChildren yields null. Serialising produces an empty GetDocumentTypesResponse element.
 */
package com.pribenix.android.icts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetDocumentTypesResponse extends WSObject {
	public List<ICTSDocumentType> documentTypes;

	public GetDocumentTypesResponse() {
		documentTypes = new ArrayList<ICTSDocumentType>();
	}

	public static GetDocumentTypesResponse loadFrom(Element parent) {
		GetDocumentTypesResponse result;
		if (parent == null)
			result = null;
		else {
			result = new GetDocumentTypesResponse();
			result.load(parent);
		}
		return result;
	}

	protected void load(Element parent) {
		NodeList list = WSHelper.getElementChildren(parent,
				"GetDocumentTypesResult");
		if (list != null)
			for (int i = 0; i < list.getLength(); i++) {
				Element e = (Element) list.item(i);
				// ICTSDocumentType.loadFrom returns null only for a null element, so each child
				// read here produces an object.
				documentTypes.add(ICTSDocumentType.loadFrom(e));
			}
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element e = helper.createElement("GetDocumentTypesResponse");
		fillXML(helper, e);
		return e;
	}

	public void fillXML(WSHelper helper, Element parent) {
	}
}
