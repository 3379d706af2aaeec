/*
 * Holds a passenger's balance due, total cost, gender, nationality, residence and weight category
 * on top of StateMessage, and moves them between Java fields and a SOAP XML element. loadFrom
 * returns null for a null element and otherwise calls load, which reads the base part and then
 * each child by name. fillXML writes the base part and then one ns9 child per field.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class PassengerInfo extends StateMessage {

    private BigDecimal _BalanceDue;
    private String _Gender;
    private String _Nationality;
    private String _ResidentCountry;
    private BigDecimal _TotalCost;
    private String _WeightCategory;

    public BigDecimal getBalanceDue() {
        return _BalanceDue;
    }

    public void setBalanceDue(BigDecimal value) {
        _BalanceDue = value;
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

    public BigDecimal getTotalCost() {
        return _TotalCost;
    }

    public void setTotalCost(BigDecimal value) {
        _TotalCost = value;
    }

    public String getWeightCategory() {
        return _WeightCategory;
    }

    public void setWeightCategory(String value) {
        _WeightCategory = value;
    }

    /**
     * Unlike PassengerInfant, no nil attribute is checked here, so any non-null element produces
     * an object.
     */
    public static PassengerInfo loadFrom(Element el) {
        if (el == null) {
            return null;
        } else {
            PassengerInfo obj = new PassengerInfo();
            obj.load(el);
            return obj;
        }
    }

    /**
     * Fields are read in the same order in which fillXML writes them.
     */
    protected void load(Element el) {
        super.load(el);
        setBalanceDue(WSHelper.getBigDecimal(el, "BalanceDue", false));
        setGender(WSHelper.getString(el, "Gender", false));
        setNationality(WSHelper.getString(el, "Nationality", false));
        setResidentCountry(WSHelper.getString(el, "ResidentCountry", false));
        setTotalCost(WSHelper.getBigDecimal(el, "TotalCost", false));
        setWeightCategory(WSHelper.getString(el, "WeightCategory", false));
    }

    public Element toXMLElement(WSHelper wsh, Element parent) {
        Element el = wsh.createElement("ns9:PassengerInfo");
        fillXML(wsh, el);
        return el;
    }

    public void fillXML(WSHelper wsh, Element el) {
        super.fillXML(wsh, el);

        // BigDecimal values are written in their toString form, which can use exponent notation,
        // for example 1E+3 for a value with scale -3; a null amount becomes the text "null".
        wsh.addChild(el, "ns9:BalanceDue", String.valueOf(_BalanceDue), false);
        wsh.addChild(el, "ns9:Gender", String.valueOf(_Gender), false);
        wsh.addChild(el, "ns9:Nationality", String.valueOf(_Nationality), false);
        wsh.addChild(el, "ns9:ResidentCountry", String.valueOf(_ResidentCountry), false);
        wsh.addChild(el, "ns9:TotalCost", String.valueOf(_TotalCost), false);
        wsh.addChild(el, "ns9:WeightCategory", String.valueOf(_WeightCategory), false);
    }


}
