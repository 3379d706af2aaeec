/*
 * Holds one warning as three strings: a code, a description and the warning text. The loaders
 * return null for a null or nil element and otherwise read the three children into a new instance.
 * toXMLElement writes them back, in the order they are read, inside a new ns8:TCWarning element.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class TCWarning extends WSObject {
  public String warningCode;
  public String description;
  public String warningText;

  public static TCWarning loadFrom(Element element) {
    // When the helper reports the nil attribute as true, null is returned rather than an object
    // with empty fields.
    if (element == null || WSHelper.getBooleanNS(element, "nil", true)) return null;

    TCWarning e = new TCWarning();
    e.load(element);
    return e;
  }

  protected void load(Element e) {
    warningCode = WSHelper.getString(e, "WarningCode", false);
    description = WSHelper.getString(e, "Description", false);
    warningText = WSHelper.getString(e, "WarningText", false);
  }

  @Override
  public void fillXML(WSHelper doc, Element root) {
    // String.valueOf writes a null field as the text "null".
    doc.addChild(root, "ns8:WarningCode", String.valueOf(warningCode), false);
    doc.addChild(root, "ns8:Description", String.valueOf(description), false);
    doc.addChild(root, "ns8:WarningText", String.valueOf(warningText), false);
  }

  @Override
  public Element toXMLElement(WSHelper doc, Element parent) {
    Element root = doc.createElement("ns8:TCWarning");
    fillXML(doc, root);
    return root;
  }

  public static TCWarning loadFromNS(Element element) {
    if (element == null || WSHelper.getBooleanNS(element, "nil", true)) return null;

    TCWarning e = new TCWarning();
    e.loadNS(element);
    return e;
  }

  protected void loadNS(Element e) {
    warningCode = WSHelper.getStringNS(e, "WarningCode", false);
    description = WSHelper.getStringNS(e, "Description", false);
    warningText = WSHelper.getStringNS(e, "WarningText", false);
  }

}
