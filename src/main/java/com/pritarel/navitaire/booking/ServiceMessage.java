/*
 * Holds a list of OtherServiceInformation entries and moves it between a DOM element and the
 * object. loadFrom builds a fresh instance and fills the list from the children of
 * OtherServiceInfoList. toXMLElement writes the list back under ns9:ServiceMessage through
 * fillXML.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ServiceMessage extends WSObject {

    /**
     * The constructor creates this list empty, so the getter returns a list rather than null
     * unless a caller passes null to the setter. The setter keeps the reference it is given.
     */
    private List<OtherServiceInformation> _OtherServiceInfoList;

    public ServiceMessage() {
        _OtherServiceInfoList = new ArrayList<OtherServiceInformation>();
    }

    public List<OtherServiceInformation> getOtherServiceInfoList() {
        return _OtherServiceInfoList;
    }

    public void setOtherServiceInfoList(List<OtherServiceInformation> value) {
        _OtherServiceInfoList = value;
    }

    /**
     * A null element gives null rather than an empty message, so a null lookup result passes
     * straight through.
     */
    public static ServiceMessage loadFrom(Element e) {

        if (e == null) {
            return null;
        }
        ServiceMessage message = new ServiceMessage();
        message.load(e);
        return message;
    }

    protected void load(Element element) {

        // Appends one OtherServiceInformation per child element of OtherServiceInfoList, in
        // document order. Because load only appends, it relies on running on a fresh instance, as
        // loadFrom provides.
        NodeList list = WSHelper.getElementChildren(element, "OtherServiceInfoList");

        if (list != null) {
            for (int i = 0; i < list.getLength(); i++) {
                Element chi = (Element) list.item(i);
                this._OtherServiceInfoList.add(OtherServiceInformation.loadFrom(chi));
            }
        }
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("ns9:ServiceMessage");

        fillXML(helper, element);

        return element;
    }

    @Override
    public void fillXML(WSHelper helper, Element element) {

        // This is false only after setOtherServiceInfoList(null); an empty list is still handed to
        // addChildArray.
        if (_OtherServiceInfoList != null) {
            helper.addChildArray(element, "ns9:OtherServiceInfoList", _OtherServiceInfoList);
        }
    }
}
