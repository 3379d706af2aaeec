/*
 * Extends StateMessage with a passenger resident country, a promotion code and a list of fare type
 * strings. load and fillXML each call the StateMessage version first, so the State child is read
 * and written ahead of this type's ns9 children. toXMLElement replaces the parent's element name
 * with ns9:TypeOfSale. The State child keeps its ns8 prefix from StateMessage.fillXML.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TypeOfSale extends StateMessage {

    private String _PaxResidentCountry;
    private String _PromotionCode;
    private List<String> _FareTypes;

    public TypeOfSale() {
        // Starts empty so load can append without a null check; the setter can replace the list or
        // set it to null.
        _FareTypes = new ArrayList<String>();
    }

    public String getPaxResidentCountry() {
        return _PaxResidentCountry;
    }

    public void setPaxResidentCountry(String value) {
        _PaxResidentCountry = value;
    }

    public String getPromotionCode() {
        return _PromotionCode;
    }

    public void setPromotionCode(String value) {
        _PromotionCode = value;
    }

    public List<String> getFareTypes() {
        return _FareTypes;
    }

    public void setFareTypes(List<String> value) {
        _FareTypes = value;
    }

    public static TypeOfSale loadFrom(Element e) {

        if (e == null) {
            return null;
        }
        TypeOfSale sale = new TypeOfSale();
        sale.load(e);
        return sale;
    }

    @Override
    protected void load(Element element) {
        // Must run first: it reads State and turns Unmapped into null before the fields below are
        // read.
        super.load(element);

        setPaxResidentCountry(WSHelper.getString(element, "PaxResidentCountry", false));
        setPromotionCode(WSHelper.getString(element, "PromotionCode", false));

        // Each child of FareTypes becomes one string, in document order, read through getString
        // with a null child name. Strings are appended to the list, so load relies on a fresh
        // instance, as loadFrom provides.
        NodeList list = WSHelper.getElementChildren(element, "FareTypes");

        if (list != null) {
            for (int i = 0; i < list.getLength(); i++) {
                Element chi = (Element) list.item(i);
                this._FareTypes.add(WSHelper.getString(chi, null, false));
            }
        }
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("ns9:TypeOfSale");

        fillXML(helper, element);

        return element;
    }

    @Override
    public void fillXML(WSHelper helper, Element element) {
        // Writes ns8:State before the ns9 children, so State comes first in the output.
        super.fillXML(helper, element);

        helper.addChild(element, "ns9:PaxResidentCountry", String.valueOf(_PaxResidentCountry), false);
        helper.addChild(element, "ns9:PromotionCode", String.valueOf(_PromotionCode), false);

        if (_FareTypes != null) {
            // This form of addChildArray also takes ns4:string as a name for the entries of this
            // plain string list. The object arrays elsewhere pass no such name.
            helper.addChildArray(element, "ns9:FareTypes", "ns4:string", _FareTypes);
        }
    }
}
