/*
 * Reads a segment element into a list of AvailablePaxSSR entries and a LegKey. loadFrom creates
 * the instance and hands the element to load, which fills both fields from named children; fillXML
 * and toXMLElement write nothing here, so data only flows in through loading or the setters.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SSRSegment extends WSObject {

  // this attribute is a Array of AvailablePaxSSR
  private List<AvailablePaxSSR> mAvailablePaxSSRList = new ArrayList<>();

  private LegKey mLegKey;

  public SSRSegment() {
    super();
  }

  public LegKey getLegKey() {
    return mLegKey;
  }

  public void setLegKey(LegKey legKey) {
    this.mLegKey = legKey;
  }

  public void setAvailablePaxSSRList(List<AvailablePaxSSR> mAvailablePaxSSRList) {
    this.mAvailablePaxSSRList = mAvailablePaxSSRList;
  }

  public List<AvailablePaxSSR> getAvailablePaxSSRList() {
    return mAvailablePaxSSRList;
  }

  @Override public void fillXML(WSHelper serializer, Element parent) {
  }

  @Override public Element toXMLElement(WSHelper serializer, Element parent) {
    return null;
  }

  /**
   * Returns null for a null element, so the result of an optional child lookup can be passed
   * straight in; otherwise a fresh instance is built and filled through load.
   */
  public static SSRSegment loadFrom(Element element) {
    SSRSegment result;
    if (element == null) {
      result = null;
    } else {
      result = new SSRSegment();
      result.load(element);
    }
    return result;
  }

  /**
   * Appends to the current list instead of replacing it, so it expects the freshly constructed
   * instance that loadFrom provides; each child under AvailablePaxSSRList becomes one entry, in
   * document order, and a null NodeList leaves the list as it was.
   */
  protected void load(Element source) {
    NodeList children;
    children = WSHelper.getElementChildren(source, "AvailablePaxSSRList");
    if (children != null) {
      for (int i = 0; i < children.getLength(); i++) {
        Element child = (Element) children.item(i);
        this.mAvailablePaxSSRList.add(AvailablePaxSSR.loadFrom(child));
      }
    }
    this.mLegKey = LegKey.loadFrom(WSHelper.getElement(source, "LegKey"));
  }
}
