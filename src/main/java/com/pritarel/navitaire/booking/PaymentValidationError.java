/*
 * Carries one payment validation error, made up of its type, its description and the attribute it
 * concerns, read from or written as an ns9:PaymentValidationError element. loadFrom builds a fresh
 * instance and load copies the three children by name. toXMLElement wraps fillXML's output in a
 * new element that the caller must attach itself.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class PaymentValidationError extends WSObject {
    private String _ErrorType;
    private String _ErrorDescription;
    private String _AttributeName;


    public String getErrorType() {
        return this._ErrorType;
    }

    public void setErrorType(String value) {
        this._ErrorType = value;
    }


    public String getErrorDescription() {
        return this._ErrorDescription;
    }

    public void setErrorDescription(String value) {
        this._ErrorDescription = value;
    }


    public String getAttributeName() {
        return this._AttributeName;
    }

    public void setAttributeName(String value) {
        this._AttributeName = value;
    }


    /**
     * A null element gives a null result rather than an empty error, so a missing error node stays
     * distinguishable from one with empty fields.
     */
    public static PaymentValidationError loadFrom(Element src) {
        if (src == null)
            return null;

        PaymentValidationError tgt = new PaymentValidationError();
        tgt.load(src);
        return tgt;
    }

    protected void load(Element src) {
        this.setErrorType(WSHelper.getString(src, "ErrorType", false));
        this.setErrorDescription(WSHelper.getString(src, "ErrorDescription", false));
        this.setAttributeName(WSHelper.getString(src, "AttributeName", false));
    }

    @Override
    public Element toXMLElement(WSHelper w, Element el_parent) {
        Element el_new = w.createElement("ns9:PaymentValidationError");
        fillXML(w, el_new);
        return el_new;
    }

    /**
     * All three children are written unconditionally, so a null field becomes the literal text
     * null rather than being omitted.
     */
    @Override
    public void fillXML(WSHelper w, Element el_parent) {
        w.addChild(el_parent, "ns9:ErrorType", String.valueOf(this._ErrorType), false);
        w.addChild(el_parent, "ns9:ErrorDescription", String.valueOf(this._ErrorDescription), false);
        w.addChild(el_parent, "ns9:AttributeName", String.valueOf(this._AttributeName), false);
    }
}
