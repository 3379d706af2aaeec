/*
 * Represents one terms-and-conditions entry: a code, a culture code, a description, the terms text
 * and an Integer display sequence. Reading goes through loadFrom or loadFromNS, which return null
 * for a null or nil element. Writing goes through toXMLElement, which creates an
 * ns8:TermsConditions element and lets fillXML add the five children.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class TermsConditions extends WSObject {
  public String termsConditionsCode;
  public String cultureCode;
  public String description;
  public String terms;
  /**
   * Boxed, so it can hold null; fillXML then writes the text "null".
   */
  public Integer displaySequence;

  public static TermsConditions loadFrom(Element element) {
    if (element == null || WSHelper.getBooleanNS(element, "nil", true)) return null;
    TermsConditions e = new TermsConditions();
    e.load(element);
    return e;
  }

  protected void load(Element e) {
    termsConditionsCode = WSHelper.getString(e, "TermsConditionsCode", false);
    cultureCode = WSHelper.getString(e, "CultureCode", false);
    description = WSHelper.getString(e, "Description", false);
    terms = WSHelper.getString(e, "Terms", false);
    displaySequence = WSHelper.getInteger(e, "DisplaySequence", false);
  }

  @Override
  public void fillXML(WSHelper doc, Element root) {
    doc.addChild(root, "ns8:TermsConditionsCode", String.valueOf(termsConditionsCode), false);
    doc.addChild(root, "ns8:CultureCode", String.valueOf(cultureCode), false);
    doc.addChild(root, "ns8:Description", String.valueOf(description), false);
    doc.addChild(root, "ns8:Terms", String.valueOf(terms), false);
    // String.valueOf(Integer) gives "3" for 3 and "null" for an unset value.
    doc.addChild(root, "ns8:DisplaySequence", String.valueOf(displaySequence), false);
  }

  @Override
  public Element toXMLElement(WSHelper doc, Element parent) {
    Element root = doc.createElement("ns8:TermsConditions");
    fillXML(doc, root);
    return root;
  }

  public static TermsConditions loadFromNS(Element element) {
    // Same null and nil guard as loadFrom; only the getters differ, with the NS variants used for
    // every child.
    if (element == null || WSHelper.getBooleanNS(element, "nil", true)) return null;
    TermsConditions e = new TermsConditions();
    e.loadNS(element);
    return e;
  }

  protected void loadNS(Element e) {
    termsConditionsCode = WSHelper.getStringNS(e, "TermsConditionsCode", false);
    cultureCode = WSHelper.getStringNS(e, "CultureCode", false);
    description = WSHelper.getStringNS(e, "Description", false);
    terms = WSHelper.getStringNS(e, "Terms", false);
    displaySequence = WSHelper.getIntegerNS(e, "DisplaySequence", false);
  }
}
