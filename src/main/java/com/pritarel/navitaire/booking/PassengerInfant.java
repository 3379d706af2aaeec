/*
 * Holds an infant travelling with a passenger, on top of StateMessage, as carried in a SOAP XML
 * message: date of birth, gender, nationality, residence and a list of names. loadFrom screens out
 * null and nil elements before load reads the base part and then each child element. fillXML
 * writes the same fields back as ns9 children after the base fields.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PassengerInfant extends StateMessage {

    private Date _DOB;
    private String _Gender;
    private String _Nationality;
    private String _ResidentCountry;
    /**
     * Begins empty so load can append each BookingName without creating a list first.
     */
    private List<BookingName> _Names = new ArrayList<>();

    public Date getDOB() {
        return _DOB;
    }

    public void setDOB(Date value) {
        _DOB = value;
    }

    public String getGender() {
        return _Gender;
    }

    public void setGender(String value) {
        _Gender = value;
    }

    public String getNationality() {
        return _Nationality;
    }

    public void setNationality(String value) {
        _Nationality = value;
    }

    public String getResidentCountry() {
        return _ResidentCountry;
    }

    public void setResidentCountry(String value) {
        _ResidentCountry = value;
    }

    public List<BookingName> getNames() {
        return _Names;
    }

    public void setNames(List<BookingName> value) {
        _Names = value;
    }

    public static PassengerInfant loadFrom(Element el) {
        if (el == null) {
            return null;
        }
        // An element whose i:nil or unprefixed nil attribute equals exactly "true" yields null
        // rather than an infant with empty fields; any other value, such as "1" or "TRUE", still
        // loads.
        if ((el.hasAttribute("i:nil"))
                && (el.getAttribute("i:nil").equals("true")))
            return null;
        if ((el.hasAttribute("nil"))
                && (el.getAttribute("nil").equals("true"))) {
            return null;
        }
        PassengerInfant obj = new PassengerInfant();
        obj.load(el);
        return obj;
    }

    @Override
    protected void load(Element el) {
        super.load(el);
        setDOB(WSHelper.getDate(el, "DOB", false));
        setGender(WSHelper.getString(el, "Gender", false));
        setNationality(WSHelper.getString(el, "Nationality", false));
        setResidentCountry(WSHelper.getString(el, "ResidentCountry", false));

        // Names are appended to the current list, so a list set to null through setNames makes
        // this throw a NullPointerException.
        NodeList NamesList = WSHelper.getElementChildren(el, "Names");
        if (NamesList != null) {
            for (int i = 0; i < NamesList.getLength(); i++) {
                Element NamesListItem = (Element) NamesList.item(i);
                getNames().add(BookingName.loadFrom(NamesListItem));
            }
        }
    }

    public Element toXMLElement(WSHelper wsh, Element parent) {
        Element el = wsh.createElement("ns9:PassengerInfant");
        fillXML(wsh, el);
        return el;
    }

    public void fillXML(WSHelper wsh, Element el) {
        super.fillXML(wsh, el);

        // The date goes through wsh.stringValueOf.
        wsh.addChild(el, "ns9:DOB", wsh.stringValueOf(_DOB), false);
        // A null String field becomes the text "null" through String.valueOf.
        wsh.addChild(el, "ns9:Gender", String.valueOf(_Gender), false);
        wsh.addChild(el, "ns9:Nationality", String.valueOf(_Nationality), false);
        wsh.addChild(el, "ns9:ResidentCountry", String.valueOf(_ResidentCountry), false);
        if (_Names != null)
            wsh.addChildArray(el, "ns9:Names", _Names);
    }


}
