/*
 * Pairs a Payment with the validation errors reported for it, read from and written to XML.
 * loadFrom builds an instance from an element; load reads the Payment child and appends one
 * PaymentValidationError for each node under PaymentValidationErrors. fillXML writes the payment
 * and the error list back under ns9 names.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ValidationPayment extends WSObject {
    private Payment _Payment;

    /**
     * Starts as an empty list so that load can append to it directly; a fresh object from loadFrom
     * therefore begins with zero errors.
     */
    private List<PaymentValidationError> _PaymentValidationErrors = new ArrayList<>();

    public Payment getPayment() {
        return _Payment;
    }

    public void setPayment(Payment value) {
        _Payment = value;
    }

    public List<PaymentValidationError> getPaymentValidationErrors() {
        return this._PaymentValidationErrors;
    }

    public void setPaymentValidationErrors(List<PaymentValidationError> value) {
        this._PaymentValidationErrors = value;
    }

    public ValidationPayment() {
    }

    public static ValidationPayment loadFrom(Element e) {
        ValidationPayment payment = null;

        if (e == null) {
            payment = null;
        } else {
            payment = new ValidationPayment();
            payment.load(e);
        }
        return payment;
    }

    /**
     * Calling load again on the same instance adds the parsed errors to those already present
     * rather than replacing them.
     */
    protected void load(Element e) {
        this.setPayment(Payment.loadFrom(WSHelper.getElement(e, "Payment")));

        NodeList l = WSHelper.getElementChildren(e, "PaymentValidationErrors");
        if (l != null) {
            for (int i = 0; i < l.getLength(); i++) {
                // Each node is cast to Element, so the list returned by getElementChildren is
                // expected to hold element nodes only.
                Element se = (Element) l.item(i);
                PaymentValidationError s = PaymentValidationError.loadFrom(se);
                this._PaymentValidationErrors.add(s);
            }
        }
    }

    @Override
    public Element toXMLElement(WSHelper ws, Element parent) {
        Element e = ws.createElement("ns9:ValidationPayment");
        fillXML(ws, e);
        return e;
    }

    @Override
    public void fillXML(WSHelper ws, Element parent) {

        if (_Payment != null) {
            ws.addChildNode(parent, "ns9:Payment", null, _Payment);
        }

        if (_PaymentValidationErrors != null)
            ws.addChildArray(parent, "ns9:PaymentValidationErrors", _PaymentValidationErrors);
    }
}
