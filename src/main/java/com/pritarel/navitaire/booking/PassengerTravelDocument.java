/*
 * Holds a passenger's travel document as part of a SOAP booking message built on StateMessage:
 * type, issuer, number and suffix, the holder's birth date, gender, nationality and birth country,
 * issue and expiry dates, and the names on it. loadFrom creates an instance for a non-null
 * element, and load fills it with the base fields first and then each named child, collecting the
 * Names children into a list of BookingName. fillXML writes the base part and then the same fields
 * as ns9 children, in the order load reads them, under the element made by toXMLElement.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PassengerTravelDocument extends StateMessage {

    private String _DocTypeCode;
    private String _IssuedByCode;
    private String _DocSuffix;
    private String _DocNumber;
    private Date _DOB;
    private String _Gender;
    private String _Nationality;
    private Date _ExpirationDate;
    /**
     * Starts empty and is only appended to by load. getNames returns this same list, so edits made
     * through it show up in the XML that fillXML writes.
     */
    private List<BookingName> _Names = new ArrayList<>();
    private String _BirthCountry;
    private Date _IssuedDate;

    public String getDocTypeCode() {
        return _DocTypeCode;
    }

    public void setDocTypeCode(String value) {
        _DocTypeCode = value;
    }

    public String getIssuedByCode() {
        return _IssuedByCode;
    }

    public void setIssuedByCode(String value) {
        _IssuedByCode = value;
    }

    public String getDocSuffix() {
        return _DocSuffix;
    }

    public void setDocSuffix(String value) {
        _DocSuffix = value;
    }

    public String getDocNumber() {
        return _DocNumber;
    }

    public void setDocNumber(String value) {
        _DocNumber = value;
    }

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

    public Date getExpirationDate() {
        return _ExpirationDate;
    }

    public void setExpirationDate(Date value) {
        _ExpirationDate = value;
    }

    public List<BookingName> getNames() {
        return _Names;
    }

    public void setNames(List<BookingName> value) {
        _Names = value;
    }

    public String getBirthCountry() {
        return _BirthCountry;
    }

    public void setBirthCountry(String value) {
        _BirthCountry = value;
    }

    public Date getIssuedDate() {
        return _IssuedDate;
    }

    public void setIssuedDate(Date value) {
        _IssuedDate = value;
    }

    /**
     * A null element gives null. Nil attributes are not checked here, so a nil element still
     * produces a document object.
     */
    public static PassengerTravelDocument loadFrom(Element el) {
        if (el == null) {
            return null;
        } else {
            PassengerTravelDocument obj = new PassengerTravelDocument();
            obj.load(el);
            return obj;
        }
    }

    protected void load(Element el) {
        super.load(el);
        setDocTypeCode(WSHelper.getString(el, "DocTypeCode", false));
        setIssuedByCode(WSHelper.getString(el, "IssuedByCode", false));
        setDocSuffix(WSHelper.getString(el, "DocSuffix", false));
        setDocNumber(WSHelper.getString(el, "DocNumber", false));
        setDOB(WSHelper.getDate(el, "DOB", false));
        setGender(WSHelper.getString(el, "Gender", false));
        setNationality(WSHelper.getString(el, "Nationality", false));
        setExpirationDate(WSHelper.getDate(el, "ExpirationDate", false));

        // Each child under Names is converted by BookingName.loadFrom and appended, so loading
        // twice into one object repeats the names. A null result from getElementChildren leaves
        // the list unchanged.
        NodeList NamesList = WSHelper.getElementChildren(el, "Names");
        if (NamesList != null) {
            for (int i = 0; i < NamesList.getLength(); i++) {
                Element NamesListItem = (Element) NamesList.item(i);
                getNames().add(BookingName.loadFrom(NamesListItem));
            }
        }
        setBirthCountry(WSHelper.getString(el, "BirthCountry", false));
        setIssuedDate(WSHelper.getDate(el, "IssuedDate", false));
    }

    public Element toXMLElement(WSHelper wsh, Element parent) {
        Element el = wsh.createElement("ns9:PassengerTravelDocument");
        fillXML(wsh, el);
        return el;
    }

    public void fillXML(WSHelper wsh, Element el) {
        super.fillXML(wsh, el);

        // String fields pass through String.valueOf, so a null one is written as the text "null".
        wsh.addChild(el, "ns9:DocTypeCode", String.valueOf(_DocTypeCode), false);
        wsh.addChild(el, "ns9:IssuedByCode", String.valueOf(_IssuedByCode), false);
        wsh.addChild(el, "ns9:DocSuffix", String.valueOf(_DocSuffix), false);
        wsh.addChild(el, "ns9:DocNumber", String.valueOf(_DocNumber), false);
        // The three date fields are formatted by wsh.stringValueOf.
        wsh.addChild(el, "ns9:DOB", wsh.stringValueOf(_DOB), false);
        wsh.addChild(el, "ns9:Gender", String.valueOf(_Gender), false);
        wsh.addChild(el, "ns9:Nationality", String.valueOf(_Nationality), false);
        wsh.addChild(el, "ns9:ExpirationDate", wsh.stringValueOf(_ExpirationDate), false);
        // A null list writes no Names element at all, while an empty list still goes to
        // addChildArray.
        if (_Names != null)
            wsh.addChildArray(el, "ns9:Names", _Names);
        wsh.addChild(el, "ns9:BirthCountry", String.valueOf(_BirthCountry), false);
        wsh.addChild(el, "ns9:IssuedDate", wsh.stringValueOf(_IssuedDate), false);
    }


}
