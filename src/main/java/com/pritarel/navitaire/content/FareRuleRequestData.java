/*
 * Collects the six string criteria of a fare rule query, set through setters, and only serializes
 * them; there is no loader. toXMLElement creates a con1:fareRuleReqData element, and fillXML adds
 * six book-prefixed children in a fixed order: fare basis, class of service, carrier, rule number,
 * rule tariff, culture.
 */
package com.pritarel.navitaire.content;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class FareRuleRequestData extends WSObject {
  private String fareBasisCode;
  private String classOfService;
  private String carrierCode;
  private String ruleNumber;
  private String ruleTariff;
  private String cultureCode;

  @Override
  public Element toXMLElement(WSHelper helper, Element parent) {
    // The element name matches the one GetFareRuleInfoRequest passes to addChildNode for this
    // object.
    Element root = helper.createElement("con1:fareRuleReqData");
    fillXML(helper, root);
    return root;
  }

  @Override
  public void fillXML(WSHelper helper, Element e) {
    // Fields use the book namespace although the wrapper uses con1.
    helper.addChild(e, "book:FareBasisCode", String.valueOf(fareBasisCode), false);
    // Each unset field is still written, as the text "null", because String.valueOf does not skip
    // nulls. The order of these calls is the order of elements in the request.
    helper.addChild(e, "book:ClassOfService", String.valueOf(classOfService), false);
    helper.addChild(e, "book:CarrierCode", String.valueOf(carrierCode), false);
    helper.addChild(e, "book:RuleNumber", String.valueOf(ruleNumber), false);
    helper.addChild(e, "book:RuleTariff", String.valueOf(ruleTariff), false);
    helper.addChild(e, "book:CultureCode", String.valueOf(cultureCode), false);
  }

  public String getCarrierCode() {
    return carrierCode;
  }

  public void setCarrierCode(String carrierCode) {
    this.carrierCode = carrierCode;
  }

  public String getClassOfService() {
    return classOfService;
  }

  public void setClassOfService(String classOfService) {
    this.classOfService = classOfService;
  }

  public String getCultureCode() {
    return cultureCode;
  }

  public void setCultureCode(String cultureCode) {
    this.cultureCode = cultureCode;
  }

  public String getFareBasisCode() {
    return fareBasisCode;
  }

  public void setFareBasisCode(String fareBasisCode) {
    this.fareBasisCode = fareBasisCode;
  }

  public String getRuleNumber() {
    return ruleNumber;
  }

  public void setRuleNumber(String ruleNumber) {
    this.ruleNumber = ruleNumber;
  }

  public String getRuleTariff() {
    return ruleTariff;
  }

  public void setRuleTariff(String ruleTariff) {
    this.ruleTariff = ruleTariff;
  }
}
