/*
 * Holds a passenger's type code and date of birth on top of StateMessage. load reads them from a
 * SOAP XML element and fillXML writes them back as ns9 children, each after the base-class part.
 * loadFrom returns null for a null element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class PassengerTypeInfo extends StateMessage {

    private Date _DOB;
    private String _PaxType;

    public Date getDOB() {
        return _DOB;
    }

    public void setDOB(Date value) {
        _DOB = value;
    }

    public String getPaxType() {
        return _PaxType;
    }

    public void setPaxType(String value) {
        _PaxType = value;
    }

    /**
     * No nil attribute is checked, so any non-null element yields an object.
     */
    public static PassengerTypeInfo loadFrom(Element el) {
        if (el == null) {
            return null;
        } else {
            PassengerTypeInfo obj = new PassengerTypeInfo();
            obj.load(el);
            return obj;
        }
    }

    protected void load(Element el) {
        super.load(el);
        setDOB(WSHelper.getDate(el, "DOB", false));
        setPaxType(WSHelper.getString(el, "PaxType", false));
    }

    public Element toXMLElement(WSHelper wsh, Element parent) {
        Element el = wsh.createElement("ns9:PassengerTypeInfo");
        fillXML(wsh, el);
        return el;
    }

    /**
     * DOB goes through wsh.stringValueOf.
     */
    public void fillXML(WSHelper wsh, Element el) {
        super.fillXML(wsh, el);

        wsh.addChild(el, "ns9:DOB", wsh.stringValueOf(_DOB), false);
        // A null PaxType is written as the text "null" by String.valueOf.
        wsh.addChild(el, "ns9:PaxType", String.valueOf(_PaxType), false);
    }


}
