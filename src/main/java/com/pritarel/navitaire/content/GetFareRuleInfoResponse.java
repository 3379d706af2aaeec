/*
 * Read-only result of a fare rule call: loadFrom wraps the reply element, load picks out its
 * FareRuleInfo child, and serialization writes nothing.
 */
package com.pritarel.navitaire.content;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetFareRuleInfoResponse extends WSObject {

  private FareRuleInfo fareRuleInfo;

  public void setFareRuleInfo(FareRuleInfo fareRuleInfo) {
    this.fareRuleInfo = fareRuleInfo;
  }

  public FareRuleInfo getFareRuleInfo() {
    return fareRuleInfo;
  }

  public static GetFareRuleInfoResponse loadFrom(Element e) {
    if (e == null) return null;
    GetFareRuleInfoResponse ret = new GetFareRuleInfoResponse();
    ret.load(e);
    return ret;
  }

  @Override
  public void fillXML(WSHelper doc, Element root) {

  }

  @Override
  public Element toXMLElement(WSHelper doc, Element parent) {
    // Returns null rather than an element, so this type cannot be sent as a request body.
    return null;
  }

  protected void load(Element root) {
    // If getElement yields null, FareRuleInfo.loadFrom returns null and fareRuleInfo stays null.
    fareRuleInfo = FareRuleInfo.loadFrom(WSHelper.getElement(root, "FareRuleInfo"));
  }
}
