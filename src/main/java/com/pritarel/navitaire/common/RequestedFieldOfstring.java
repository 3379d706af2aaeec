/*
 * Holds a Data string and its UseStatus string, read from an XML element and written back as ns8
 * children. loadFrom and loadFromNS return null for a null or nil element; otherwise they fill a
 * new instance through load or loadNS, which read the same two child names through different
 * helper getters.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class RequestedFieldOfstring extends WSObject {

  public String data;
  public String useStatus;

  public static RequestedFieldOfstring loadFrom(Element element) {
    if (element == null || WSHelper.getBooleanNS(element, "nil", true)) return null;

    RequestedFieldOfstring e = new RequestedFieldOfstring();
    e.load(element);
    return e;
  }

  protected void load(Element e) {
    data = WSHelper.getString(e, "Data", false);
    useStatus = WSHelper.getString(e, "UseStatus", false);
  }

  @Override
  public void fillXML(WSHelper doc, Element root) {
    // String.valueOf turns a null field into the text "null", so an unset value is written as that
    // word rather than omitted.
    doc.addChild(root, "ns8:Data", String.valueOf(data), false);
    doc.addChild(root, "ns8:UseStatus", String.valueOf(useStatus), false);
  }

  @Override
  public Element toXMLElement(WSHelper doc, Element parent) {
    // No wrapper element is created: the two children are added straight under parent, and parent
    // itself is returned.
    Element root = parent;
    fillXML(doc, root);
    return root;
  }

  public static RequestedFieldOfstring loadFromNS(Element element) {
    if (element == null || WSHelper.getBooleanNS(element, "nil", true)) return null;

    RequestedFieldOfstring e = new RequestedFieldOfstring();
    e.loadNS(element);
    return e;
  }

  protected void loadNS(Element e) {
    data = WSHelper.getStringNS(e, "Data", false);
    useStatus = WSHelper.getStringNS(e, "UseStatus", false);
  }

  /**
   * True for any non-null instance; the data field itself is never inspected.
   */
  public static boolean isDataNotEmpty(RequestedFieldOfstring e) {
    return e != null;
  }
}
