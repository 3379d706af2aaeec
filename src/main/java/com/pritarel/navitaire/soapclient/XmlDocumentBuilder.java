package com.pritarel.navitaire.soapclient;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses envelopes and stored bookings. The parser is namespace-aware, so WSHelper can match local
 * names and find soap:Body or soap:Fault by namespace; comments are dropped and CDATA is merged into
 * the text, so an element's first child is the element or text the callers expect.
 */
public class XmlDocumentBuilder {

	public static Document parseDocument(String xml) throws IOException, ParserConfigurationException, SAXException {
		// The string is read as characters, so any encoding named in its XML declaration is not
		// used to decode it.
		return parse(new InputSource(new StringReader(xml)));
	}

	/**
	 * A null stream (a transport that gave no reply) is an IOException, not a NullPointerException.
	 */
	public static Document parseDocument(InputStream in) throws IOException, ParserConfigurationException, SAXException {
		if (in == null)
			throw new IOException("No response to parse");
		// A byte stream: the parser takes the encoding from the XML declaration or byte-order
		// mark.
		return parse(new InputSource(in));
	}

	private static Document parse(InputSource source) throws IOException, ParserConfigurationException, SAXException {
		// A new factory and builder on every call, so concurrent parses share no parser, which is
		// not thread-safe.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setIgnoringComments(true);
		factory.setCoalescing(true);
		Document document = factory.newDocumentBuilder().parse(source);
		// Joins adjacent text nodes, so a run of text is one node and getFirstChild returns all of
		// it.
		document.normalize();
		return document;
	}
}
