/*
 * Adds one ValidationPayment to the ServiceMessage base. loadFrom returns null for a null element,
 * and load runs the base load before setting the payment. fillXML writes the base content first,
 * so the ValidationPayment child, appended only when set, comes after it.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class AddPaymentToBookingResponse extends ServiceMessage {

    private ValidationPayment _ValidationPayment;

    public ValidationPayment getValidationPayment() {
        return _ValidationPayment;
    }

    public void setValidationPayment(ValidationPayment value) {
        _ValidationPayment = value;
    }

    public static AddPaymentToBookingResponse loadFrom(Element documentElement) {
        if (documentElement == null) {
            return null;
        }
        AddPaymentToBookingResponse response = new AddPaymentToBookingResponse();
        response.load(documentElement);
        return response;
    }

    protected void load(Element documentElement) {
        super.load(documentElement);

        // Takes the first ValidationPayment found anywhere below the response element
        setValidationPayment(ValidationPayment.loadFrom((Element) documentElement.getElementsByTagName("ValidationPayment").item(0)));
    }

    /**
     * parent is not used; the caller must append the returned element.
     */
    public Element toXMLElement(WSHelper xmldoc, Element parent) {
        Element el = xmldoc.createElement("ns9:AddPaymentToBookingResponseData");
        fillXML(xmldoc, el);
        return el;
    }

    public void fillXML(WSHelper xmldoc, Element parent) {
        super.fillXML(xmldoc, parent);

        if (_ValidationPayment != null) {
            xmldoc.addChildNode(parent, "ns9:ValidationPayment", null, _ValidationPayment);
        }
    }

}
