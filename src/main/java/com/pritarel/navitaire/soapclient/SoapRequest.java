/*
 * Mutable holder for one SOAP call being assembled: the parsed envelope document, its root, header
 * and body elements, and the transport settings.
 */
package com.pritarel.navitaire.soapclient;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SoapRequest {
	public String methodName;
	public String rawHttpRequest;
	public Document document;
	public String soapAction;
	public String serviceUrl;
	public String userAgent;
	public boolean isSoapActionRequired;
	public Element root;
	public Element header;
	public Element method;
	/**
	 * Starts empty so getSoapResponse can append each extra header element in list order.
	 */
	public List<Element> headers = new ArrayList<Element>();

	public Element createElement(String name) {
		return document.createElement(name);
	}
}
