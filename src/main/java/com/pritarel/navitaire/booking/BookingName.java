/*
 * Holds a person's name parts (first, middle, last, suffix, title) and moves them between a DOM
 * element and this object. loadFrom builds an instance through load, and toXMLElement with fillXML
 * rebuild an ns9:BookingName element from the fields. In both directions the StateMessage base
 * handles its own part first.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class BookingName extends StateMessage {

    private String _FirstName;
    private String _LastName;
    private String _MiddleName;
    private String _Suffix;
    private String _Title;

    public String getFirstName() {
        return _FirstName;
    }

    public void setFirstName(String firstName) {
        _FirstName = firstName;
    }

    public String getMiddleName() {
        return _MiddleName;
    }

    public void setMiddleName(String middleName) {
        _MiddleName = middleName;
    }

    public String getLastName() {
        return _LastName;
    }

    public void setLastName(String lastName) {
        _LastName = lastName;
    }

    public String getSuffix() {
        return _Suffix;
    }

    public void setSuffix(String suffix) {
        _Suffix = suffix;
    }

    public String getTitle() {
        return _Title;
    }

    public void setTitle(String title) {
        _Title = title;
    }

    /**
     * A null element gives null rather than an empty object, so callers can pass an optional child
     * element straight through.
     */
    public static BookingName loadFrom(Element element) {
        if (element == null) {
            return null;
        }

        BookingName bn = new BookingName();
        bn.load(element);

        return bn;
    }

    /**
     * Base-class fields are read first; each name part is then read from the child element with
     * the matching name.
     */
    protected void load(Element element) {
        super.load(element);

        setFirstName(WSHelper.getString(element, "FirstName", false));
        setMiddleName(WSHelper.getString(element, "MiddleName", false));
        setLastName(WSHelper.getString(element, "LastName", false));
        setSuffix(WSHelper.getString(element, "Suffix", false));
        setTitle(WSHelper.getString(element, "Title", false));
    }

    public Element toXMLElement(WSHelper wsh, Element root) {
        Element element = wsh.createElement("ns9:BookingName");
        fillXML(wsh, element);
        return element;
    }

    /**
     * Only non-null parts are written, so a name with just first and last set gives those two
     * children, placed after whatever the base class adds.
     */
    public void fillXML(WSHelper wsh, Element element) {
        super.fillXML(wsh, element);

        if (_FirstName != null) wsh.addChild(element, "ns9:FirstName", _FirstName, false);
        if (_MiddleName != null) wsh.addChild(element, "ns9:MiddleName", _MiddleName, false);
        if (_LastName != null) wsh.addChild(element, "ns9:LastName", _LastName, false);
        if (_Suffix != null) wsh.addChild(element, "ns9:Suffix", _Suffix, false);
        if (_Title != null) wsh.addChild(element, "ns9:Title", _Title, false);
    }
}
