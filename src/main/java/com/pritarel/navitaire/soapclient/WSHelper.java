package com.pritarel.navitaire.soapclient;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads values out of reply elements (static getters) and builds request elements in one document
 * (instance writers).
 *
 * Readers match children by local name, so "a:State" and "State" are both found as "State"; with
 * isAttribute the value comes from the element's own attribute of that local name (e.g. xsi:nil),
 * and a null name reads the element's own text. A missing value gives null, except booleans, which
 * are false. Dates are xs:dateTime wall-clock values, read and written as UTC, as the app shows
 * every Navitaire time in UTC.
 *
 * Writers create elements with the prefixed names the models give (ns9:Booking); the prefixes are
 * declared on the envelope root. Unset fields that the models turn into the text "null" are left
 * out.
 */
public class WSHelper {

	/**
	 * The year has four or more digits. The time is optional, and so are the seconds and the
	 * fraction. ".*" drops any zone suffix, and DOTALL lets it span a trailing newline.
	 */
	private static final Pattern DATE_TIME = Pattern.compile(
			"\\s*(-?\\d{4,})-(\\d{2})-(\\d{2})(?:T(\\d{2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d+))?)?)?.*", Pattern.DOTALL);
	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	public Document document;

	public WSHelper(Document doc) {
		document = doc;
	}

	// Readers

	public static String getString(Element e, String name, boolean isAttribute) {
		if (e == null)
			return null;
		if (isAttribute)
			return getAttribute(e, name);
		// A null name reads e's own text; getTextContent joins the text of all descendants.
		Element child = name == null ? e : getElement(e, name);
		return child == null ? null : child.getTextContent();
	}

	public static String getStringNS(Element e, String name, boolean isAttribute) {
		return getString(e, name, isAttribute);
	}

	/**
	 * True for "true" or "1"; false when the value is missing, so callers may negate or unbox it.
	 */
	public static Boolean getBoolean(Element e, String name, boolean isAttribute) {
		String text = getValue(e, name, isAttribute);
		// "true" in any case, or "1", is true. "0", "yes" or any other text is false, and the
		// result is never null.
		return Boolean.valueOf("true".equalsIgnoreCase(text) || "1".equals(text));
	}

	public static Boolean getBooleanNS(Element e, String name, boolean isAttribute) {
		return getBoolean(e, name, isAttribute);
	}

	public static Integer getInteger(Element e, String name, boolean isAttribute) {
		String text = getValue(e, name, isAttribute);
		// The trimmed text must be a plain integer; "12.0" or "abc" throws NumberFormatException.
		return text == null ? null : Integer.valueOf(text);
	}

	public static Integer getIntegerNS(Element e, String name, boolean isAttribute) {
		return getInteger(e, name, isAttribute);
	}

	public static Long getLong(Element e, String name, boolean isAttribute) {
		String text = getValue(e, name, isAttribute);
		return text == null ? null : Long.valueOf(text);
	}

	public static Long getLongNS(Element e, String name, boolean isAttribute) {
		return getLong(e, name, isAttribute);
	}

	public static Short getShort(Element e, String name, boolean isAttribute) {
		String text = getValue(e, name, isAttribute);
		return text == null ? null : Short.valueOf(text);
	}

	public static Float getFloat(Element e, String name, boolean isAttribute) {
		String text = getValue(e, name, isAttribute);
		return text == null ? null : Float.valueOf(text);
	}

	public static Float getFloatNS(Element e, String name, boolean isAttribute) {
		return getFloat(e, name, isAttribute);
	}

	public static BigDecimal getBigDecimal(Element e, String name, boolean isAttribute) {
		String text = getValue(e, name, isAttribute);
		// The scale is kept: "10.50" gives scale 2 and is not equal() to the value read from
		// "10.5".
		return text == null ? null : new BigDecimal(text);
	}

	public static BigDecimal getBigDecimalNS(Element e, String name, boolean isAttribute) {
		return getBigDecimal(e, name, isAttribute);
	}

	/**
	 * Reads yyyy-MM-ddTHH:mm:ss[.fffffff] as UTC; a zone suffix is ignored, as Navitaire times are
	 * local to the station. The empty value 0001-01-01T00:00:00, and text that is no date, give null.
	 */
	public static Date getDate(Element e, String name, boolean isAttribute) {
		String text = getValue(e, name, isAttribute);
		if (text == null)
			return null;
		Matcher m = DATE_TIME.matcher(text);
		if (!m.matches())
			return null;
		int year = Integer.parseInt(m.group(1));
		// Year 1 is the empty value; years 0 and below also give null.
		if (year <= 1)
			return null;
		Calendar calendar = Calendar.getInstance(UTC, Locale.US);
		// clear() zeroes every field, so absent time parts and milliseconds are 0, not the current
		// time.
		calendar.clear();
		// Calendar months are zero-based, hence the -1. The calendar is lenient, so month 13 rolls
		// into the next year.
		calendar.set(year, Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
				number(m.group(4)), number(m.group(5)), number(m.group(6)));
		String fraction = m.group(7);
		if (fraction != null)
			calendar.set(Calendar.MILLISECOND, Integer.parseInt((fraction + "00").substring(0, 3)));
		return calendar.getTime();
	}

	public static Date getDateNS(Element e, String name, boolean isAttribute) {
		return getDate(e, name, isAttribute);
	}

	/**
	 * The first direct child element with this local name, or null.
	 */
	public static Element getElement(Element e, String name) {
		if (e == null)
			return null;
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			// Matched by local name only, so prefix and namespace are ignored; the first match
			// wins.
			if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(localName(n)))
				return (Element) n;
		}
		return null;
	}

	/**
	 * The first element below e, at any depth, in the namespace nsUri with this local name; a Fault
	 * sits inside soap:Body, not directly under the envelope.
	 */
	public static Element getElementNS(Element e, String nsUri, String localName) {
		if (e == null)
			return null;
		// Null when nothing matches. Nodes from a parse that was not namespace-aware have no
		// namespace and are never found.
		return (Element) e.getElementsByTagNameNS(nsUri, localName).item(0);
	}

	/**
	 * The element children of the wrapper child called name (e.g. Passengers), text left out; null
	 * when there is no such wrapper.
	 */
	public static NodeList getElementChildren(Element e, String name) {
		Element wrapper = getElement(e, name);
		if (wrapper == null)
			return null;
		// A snapshot: later changes to the wrapper are not seen, unlike a live NodeList.
		final List<Node> children = new ArrayList<Node>();
		for (Node n = wrapper.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE)
				children.add(n);
		}
		return new NodeList() {
			public Node item(int index) {
				return index >= 0 && index < children.size() ? children.get(index) : null;
			}

			public int getLength() {
				return children.size();
			}
		};
	}

	public static NodeList getElementChildrenNS(Element e, String name) {
		return getElementChildren(e, name);
	}

	/**
	 * Writes a whole document, e.g. a request envelope, with its XML declaration.
	 */
	public static String getString(Document doc) {
		// The declaration says utf-8, so the caller must send the string encoded as UTF-8.
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		write(doc.getDocumentElement(), out);
		return out.toString();
	}

	/**
	 * Writes the model's element alone, without declaration; the prefixes it uses are left for the
	 * caller's wrapper to declare.
	 */
	public static String getString(WSObject obj) {
		Document scratch;
		try {
			// A fresh scratch document is made per call; the element is built there and never
			// attached to it.
			scratch = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder out = new StringBuilder();
		write(obj.toXMLElement(new WSHelper(scratch), null), out);
		return out.toString();
	}

	/**
	 * Replaces every occurrence of the literal text pattern (no regular expression).
	 */
	public static String replaceAll(String src, String pattern, String repl) {
		// String.replace, unlike String.replaceAll, treats "." or "$" literally.
		return src.replace(pattern, repl);
	}

	// Writers

	public Element createElement(String qName) {
		return document.createElement(qName);
	}

	public void setText(Element e, String text) {
		e.appendChild(document.createTextNode(text));
	}

	/**
	 * Appends qName holding value, or sets the attribute; nothing when the value is null or the text
	 * "null" that String.valueOf gives for an unset field.
	 */
	public void addChild(Element parent, String qName, String value, boolean isAttribute) {
		// A field whose actual text is "null" is dropped as well.
		if (value == null || "null".equals(value))
			return;
		if (isAttribute) {
			parent.setAttribute(qName, value);
		} else {
			Element child = document.createElement(qName);
			child.appendChild(document.createTextNode(value));
			parent.appendChild(child);
		}
	}

	/**
	 * As addChild, but an unset value still writes the element (or attribute), empty.
	 */
	public void addChildOrEmpty(Element parent, String qName, String value, boolean isAttribute) {
		if (value == null || "null".equals(value)) {
			if (isAttribute)
				parent.setAttribute(qName, "");
			else
				parent.appendChild(document.createElement(qName));
		} else {
			addChild(parent, qName, value, isAttribute);
		}
	}

	/**
	 * Writes obj's fields into a new element named qName; nothing when obj is null. The child
	 * argument is unused.
	 */
	public void addChildNode(Element parent, String qName, Element child, WSObject obj) {
		if (obj == null)
			return;
		Element node = document.createElement(qName);
		// Uses fillXML, not toXMLElement, so qName replaces the model's own element name.
		obj.fillXML(this, node);
		parent.appendChild(node);
	}

	/**
	 * A wrapper qName holding each item's own element; nothing for a null list, an empty wrapper for
	 * an empty one.
	 */
	public void addChildArray(Element parent, String qName, List<? extends WSObject> items) {
		if (items == null)
			return;
		Element wrapper = document.createElement(qName);
		for (WSObject item : items) {
			if (item != null)
				wrapper.appendChild(item.toXMLElement(this, wrapper));
		}
		parent.appendChild(wrapper);
	}

	public void addChildArray(Element parent, String qName, WSObject[] items) {
		if (items == null)
			return;
		Element wrapper = document.createElement(qName);
		for (WSObject item : items) {
			if (item != null)
				wrapper.appendChild(item.toXMLElement(this, wrapper));
		}
		parent.appendChild(wrapper);
	}

	/**
	 * A wrapper qName with one itemQName element per value (dates as xs:dateTime). A null itemQName
	 * means the values are models that name their own elements.
	 */
	@SuppressWarnings("unchecked")
	public void addChildArray(Element parent, String qName, String itemQName, List<?> values) {
		if (itemQName == null) {
			// Unchecked: values that are not WSObject make the loop throw ClassCastException.
			addChildArray(parent, qName, (List<? extends WSObject>) values);
			return;
		}
		if (values == null)
			return;
		Element wrapper = document.createElement(qName);
		for (Object value : values) {
			// A null value becomes the text "null" and a null Date becomes null, so both are left
			// out.
			addChild(wrapper, itemQName, value instanceof Date ? stringValueOf((Date) value) : String.valueOf(value), false);
		}
		parent.appendChild(wrapper);
	}

	/**
	 * yyyy-MM-ddTHH:mm:ss in UTC, the mirror of getDate; null for a null date.
	 */
	public String stringValueOf(Date d) {
		if (d == null)
			return null;
		// A new formatter is made per call, as SimpleDateFormat is not thread-safe. Milliseconds
		// are dropped, so a time read with ".5" is written back without it.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		format.setTimeZone(UTC);
		return format.format(d);
	}

	// Internals

	/**
	 * The trimmed value, or null when missing or empty (e.g. an element marked xsi:nil).
	 */
	private static String getValue(Element e, String name, boolean isAttribute) {
		String text = getString(e, name, isAttribute);
		if (text == null)
			return null;
		// Whitespace-only text counts as missing.
		text = text.trim();
		return text.length() == 0 ? null : text;
	}

	private static String getAttribute(Element e, String name) {
		NamedNodeMap attributes = e.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attribute = (Attr) attributes.item(i);
			// The first attribute with this local name is taken, whatever its prefix, e.g. any
			// "nil".
			if (name.equals(localName(attribute)))
				return attribute.getValue();
		}
		return null;
	}

	/**
	 * The local name of a parsed node, or the part after the prefix of one made by createElement.
	 */
	private static String localName(Node n) {
		String name = n.getLocalName();
		if (name == null) {
			name = n.getNodeName();
			// With no prefix, indexOf gives -1 and the whole name is kept; "ns8:OrderId" gives
			// "OrderId".
			name = name.substring(name.indexOf(':') + 1);
		}
		return name;
	}

	private static int number(String digits) {
		return digits == null ? 0 : Integer.parseInt(digits);
	}

	private static void write(Node node, StringBuilder out) {
		switch (node.getNodeType()) {
		case Node.ELEMENT_NODE:
			// Names are written with their prefixes as created; namespaces are declared only
			// through attributes actually set.
			out.append('<').append(node.getNodeName());
			NamedNodeMap attributes = node.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				Node attribute = attributes.item(i);
				out.append(' ').append(attribute.getNodeName()).append("=\"");
				escape(attribute.getNodeValue(), out, true);
				out.append('"');
			}
			if (node.getFirstChild() == null) {
				out.append("/>");
				return;
			}
			out.append('>');
			for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
				write(child, out);
			out.append("</").append(node.getNodeName()).append('>');
			break;
		case Node.TEXT_NODE:
		case Node.CDATA_SECTION_NODE:
			escape(node.getNodeValue(), out, false);
			break;
		default:
			break;
		}
	}

	private static void escape(String text, StringBuilder out, boolean inAttribute) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Single quotes are left as they are, since attribute values are written in double
			// quotes.
			if (c == '&')
				out.append("&amp;");
			else if (c == '<')
				out.append("&lt;");
			else if (c == '>')
				out.append("&gt;");
			else if (c == '"' && inAttribute)
				out.append("&quot;");
			else
				out.append(c);
		}
	}
}
