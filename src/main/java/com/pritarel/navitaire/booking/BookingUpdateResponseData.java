/*
 * Holds the outcome of a booking update: optional Success, Warning and Error parts plus a list of
 * OtherServiceInformation entries. load fills them from a response element. fillXML writes back
 * only the parts that are set, so the same object can be parsed and then written out again.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BookingUpdateResponseData extends WSObject {

    private Success _Success;
    private Warning _Warning;
    private Error _Error;
    /**
     * Starts as an empty list so load can append to it directly; setOtherServiceInformations
     * replaces it, and setting null makes fillXML skip the list.
     */
    private List<OtherServiceInformation> _OtherServiceInformations = new ArrayList<>();

    public Success getSuccess() {
        return _Success;
    }

    public void setSuccess(Success success) {
        _Success = success;
    }

    public Warning getWarning() {
        return _Warning;
    }

    public void setWarning(Warning warning) {
        _Warning = warning;
    }

    public Error getError() {
        return _Error;
    }

    public void setError(Error error) {
        _Error = error;
    }

    public List<OtherServiceInformation> getOtherServiceInformations() {
        return _OtherServiceInformations;
    }

    public void setOtherServiceInformations(List<OtherServiceInformation> otherServiceInformations) {
        _OtherServiceInformations = otherServiceInformations;
    }

    public static BookingUpdateResponseData loadFrom(Element element) {
        if (element == null) {
            return null;
        }

        BookingUpdateResponseData b = new BookingUpdateResponseData();
        b.load(element);

        return b;
    }

    /**
     * Each status part is loaded only when its element has child nodes, so an empty Success
     * element leaves the field null instead of giving an empty object.
     */
    protected void load(Element element) {
        Element ele = WSHelper.getElement(element, "Success");
        if (ele.hasChildNodes()) {
            _Success = Success.loadFrom(ele);
        }

        ele = WSHelper.getElement(element, "Warning");
        if (ele.hasChildNodes()) {
            _Warning = Warning.loadFrom(ele);
        }

        ele = WSHelper.getElement(element, "Error");
        if (ele.hasChildNodes()) {
            _Error = Error.loadFrom(ele);
        }

        // Items are added to the existing list in document order, so each call to load appends to
        // what is already there; each item is cast to Element before it is loaded.
        NodeList list = WSHelper.getElementChildren(element, "OtherServiceInformations");
        if (list != null) {
            for (int i = 0; i < list.getLength(); ++i) {
                _OtherServiceInformations.add(OtherServiceInformation.loadFrom((Element) list.item(i)));
            }
        }
    }

    public Element toXMLElement(WSHelper wsh, Element root) {
        Element element = wsh.createElement("ns9:BookingUpdateResponseData");
        fillXML(wsh, element);
        return element;
    }

    /**
     * Parts are written in the order Success, Warning, Error, then the list; a non-null but empty
     * list is still passed to addChildArray.
     */
    public void fillXML(WSHelper wsh, Element element) {
        if (_Success != null) {
            wsh.addChildNode(element,"ns9:Success", null, _Success);
        }

        if (_Warning != null) {
            wsh.addChildNode(element,"ns9:Warning", null, _Warning);
        }

        if (_Error != null) {
            wsh.addChildNode(element,"ns9:Error", null, _Error);
        }

        if (_OtherServiceInformations != null) {
            wsh.addChildArray(element,"ns9:OtherServiceInformations", _OtherServiceInformations);
        }
    }
}
