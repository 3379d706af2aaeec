/*
 * Carries one service charge: charge and collect types as enums, several codes, a detail text, and
 * an amount with a foreign-currency amount as BigDecimal. loadFrom and loadFromNS answer a null or
 * nil element with null, otherwise fill a new instance field by field. toXMLElement wraps
 * fillXML's output in a new ns11:ServiceCharge element. Both enum fields must parse when reading
 * and must be set before writing.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class ServiceCharge extends WSObject {
  public NavitaireEnums.ChargeType chargeType;
  public NavitaireEnums.CollectType collectType;
  public String chargeCode;
  public String ticketCode;
  public String currencyCode;
  public BigDecimal amount;
  public String chargeDetail;
  public String foreignCurrencyCode;
  public BigDecimal foreignAmount;

  public static ServiceCharge loadFrom(Element element) {
    if (element == null || WSHelper.getBooleanNS(element, "nil", true)) return null;
    ServiceCharge e = new ServiceCharge();
    e.load(element);
    return e;
  }

  protected void load(Element e) {
    // Enum.valueOf throws IllegalArgumentException when the text is not an exact constant name,
    // and NullPointerException when the getter returns null, so an unknown or absent ChargeType
    // fails the whole load.
    chargeType = NavitaireEnums.ChargeType.valueOf(WSHelper.getString(e, "ChargeType", false));
    collectType = NavitaireEnums.CollectType.valueOf(WSHelper.getString(e, "CollectType", false));
    chargeCode = WSHelper.getString(e, "ChargeCode", false);
    ticketCode = WSHelper.getString(e, "TicketCode", false);
    currencyCode = WSHelper.getString(e, "CurrencyCode", false);
    amount = WSHelper.getBigDecimal(e, "Amount", false);
    chargeDetail = WSHelper.getString(e, "ChargeDetail", false);
    foreignCurrencyCode = WSHelper.getString(e, "ForeignCurrencyCode", false);
    foreignAmount = WSHelper.getBigDecimal(e, "ForeignAmount", false);
  }

  @Override
  public void fillXML(WSHelper doc, Element root) {
    // name() writes the constant's exact name, the same text valueOf expects on reading; a null
    // chargeType or collectType throws NullPointerException here.
    doc.addChild(root, "ns11:ChargeType", chargeType.name(), false);
    doc.addChild(root, "ns11:CollectType", collectType.name(), false);
    doc.addChild(root, "ns11:ChargeCode", String.valueOf(chargeCode), false);
    doc.addChild(root, "ns11:TicketCode", String.valueOf(ticketCode), false);
    doc.addChild(root, "ns11:CurrencyCode", String.valueOf(currencyCode), false);
    // String.valueOf on a BigDecimal uses its toString, so 12.50 is written as "12.50" and a null
    // amount as the text "null".
    doc.addChild(root, "ns11:Amount", String.valueOf(amount), false);
    doc.addChild(root, "ns11:ChargeDetail", String.valueOf(chargeDetail), false);
    doc.addChild(root, "ns11:ForeignCurrencyCode", String.valueOf(foreignCurrencyCode), false);
    doc.addChild(root, "ns11:ForeignAmount", String.valueOf(foreignAmount), false);
  }

  @Override
  public Element toXMLElement(WSHelper doc, Element parent) {
    Element root = doc.createElement("ns11:ServiceCharge");
    fillXML(doc, root);
    return root;
  }

  public static ServiceCharge loadFromNS(Element element) {
    if (element == null || WSHelper.getBooleanNS(element, "nil", true)) return null;
    ServiceCharge e = new ServiceCharge();
    e.loadNS(element);
    return e;
  }

  protected void loadNS(Element e) {
    // Same parsing rule as in load: an unmatched or missing enum text throws instead of leaving
    // the field null.
    chargeType = NavitaireEnums.ChargeType.valueOf(WSHelper.getStringNS(e, "ChargeType", false));
    collectType = NavitaireEnums.CollectType.valueOf(WSHelper.getStringNS(e, "CollectType", false));
    chargeCode = WSHelper.getStringNS(e, "ChargeCode", false);
    ticketCode = WSHelper.getStringNS(e, "TicketCode", false);
    currencyCode = WSHelper.getStringNS(e, "CurrencyCode", false);
    amount = WSHelper.getBigDecimalNS(e, "Amount", false);
    chargeDetail = WSHelper.getStringNS(e, "ChargeDetail", false);
    foreignCurrencyCode = WSHelper.getStringNS(e, "ForeignCurrencyCode", false);
    foreignAmount = WSHelper.getBigDecimalNS(e, "ForeignAmount", false);
  }

}
