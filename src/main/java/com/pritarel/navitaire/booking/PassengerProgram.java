/*
 * Holds a passenger's membership in a program on top of StateMessage: program code, level code and
 * number, all kept as strings. It reads them from and writes them to a SOAP XML element. loadFrom
 * returns null for a null element, and load and fillXML each handle the base part before the three
 * fields.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class PassengerProgram extends StateMessage {

    private String _ProgramCode;
    private String _ProgramLevelCode;
    /**
     * The number is stored as a String, so it is copied in and out without numeric parsing.
     */
    private String _ProgramNumber;

    public String getProgramCode() {
        return _ProgramCode;
    }

    public void setProgramCode(String value) {
        _ProgramCode = value;
    }

    public String getProgramLevelCode() {
        return _ProgramLevelCode;
    }

    public void setProgramLevelCode(String value) {
        _ProgramLevelCode = value;
    }

    public String getProgramNumber() {
        return _ProgramNumber;
    }

    public void setProgramNumber(String value) {
        _ProgramNumber = value;
    }

    public static PassengerProgram loadFrom(Element el) {
        if (el == null) {
            return null;
        } else {
            PassengerProgram obj = new PassengerProgram();
            obj.load(el);
            return obj;
        }
    }

    protected void load(Element el) {
        super.load(el);
        setProgramCode(WSHelper.getString(el, "ProgramCode", false));
        setProgramLevelCode(WSHelper.getString(el, "ProgramLevelCode", false));
        setProgramNumber(WSHelper.getString(el, "ProgramNumber", false));
    }

    public Element toXMLElement(WSHelper wsh, Element parent) {
        Element el = wsh.createElement("ns9:PassengerProgram");
        fillXML(wsh, el);
        return el;
    }

    public void fillXML(WSHelper wsh, Element el) {
        super.fillXML(wsh, el);

        // An unset field is passed on as the text "null" by String.valueOf.
        wsh.addChild(el, "ns9:ProgramCode", String.valueOf(_ProgramCode), false);
        wsh.addChild(el, "ns9:ProgramLevelCode", String.valueOf(_ProgramLevelCode), false);
        wsh.addChild(el, "ns9:ProgramNumber", String.valueOf(_ProgramNumber), false);
    }


}
