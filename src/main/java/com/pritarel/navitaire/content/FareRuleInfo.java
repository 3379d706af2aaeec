/*
 * Holds one fare rule content item, a name, a data string and a content data type, with plain
 * getters and setters. loadFrom builds it from a response element, and toXMLElement writes it back
 * as con1:FareRuleInfo with con1 children.
 */
package com.pritarel.navitaire.content;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * Content manager object
 */
public class FareRuleInfo extends WSObject {
  private String name;
  private String data;
  private NavitaireEnums.ContentDataType dataType;

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

  public NavitaireEnums.ContentDataType getDataType() {
    return dataType;
  }

  public void setDataType(NavitaireEnums.ContentDataType dataType) {
    this.dataType = dataType;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public static FareRuleInfo loadFrom(Element e) {
    // Only a null element is rejected; no nil check is made, unlike the loaders in the common
    // package.
    if (e == null) return null;
    FareRuleInfo ret = new FareRuleInfo();
    ret.load(e);
    return ret;
  }

  protected void load(Element root) {
    name = WSHelper.getString(root, "Name", false);
    data = WSHelper.getString(root, "Data", false);
    // An unmatched or missing DataType text makes Enum.valueOf throw, which aborts loading the
    // whole response.
    dataType = NavitaireEnums.ContentDataType.valueOf(WSHelper.getString(root, "DataType", false));
  }

  @Override
  public Element toXMLElement(WSHelper doc, Element parent) {
    Element root = doc.createElement("con1:FareRuleInfo");
    fillXML(doc, root);
    return root;
  }

  @Override
  public void fillXML(WSHelper doc, Element root) {
    doc.addChild(root, "con1:Name", String.valueOf(name), false);
    doc.addChild(root, "con1:Data", String.valueOf(data), false);
    // dataType must be set before writing, since name() on null throws NullPointerException.
    doc.addChild(root, "con1:DataType", dataType.name(), false);
  }
}
