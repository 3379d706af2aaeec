/*
 * Wraps an optional FareRuleRequestData in a con:FareRuleRequest element, which is the body
 * element ContentManager sends.
 */
package com.pritarel.navitaire.content;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetFareRuleInfoRequest extends WSObject {
  private FareRuleRequestData fareRuleRequestData;

  @Override
  public void fillXML(WSHelper doc, Element root) {
    // Without request data, the FareRuleRequest element is sent empty.
    if (fareRuleRequestData != null) {
      doc.addChildNode(root, "con1:fareRuleReqData", null, fareRuleRequestData);
    }
  }

  @Override
  public Element toXMLElement(WSHelper doc, Element parent) {
    // parent is not used; the caller receives the new element and decides where it goes.
    Element root = doc.createElement("con:FareRuleRequest");
    fillXML(doc, root);
    return root;
  }

  public FareRuleRequestData getFareRuleRequestData() {
    return fareRuleRequestData;
  }

  public void setFareRuleRequestData(FareRuleRequestData fareRuleRequestData) {
    this.fareRuleRequestData = fareRuleRequestData;
  }
}
