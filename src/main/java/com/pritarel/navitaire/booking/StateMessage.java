/*
 * Carries a single State text value that is read from and written to a DOM element. TypeOfSale
 * extends it and reuses its load and fillXML to handle the State child before its own fields.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class StateMessage extends WSObject {

    private String _State;

    public String getState() {
        return _State;
    }

    public void setState(String value) {
        _State = value;
    }

    /**
     * Stores the enum's toString text, so the value must not be null or a NullPointerException is
     * thrown.
     */
    public void setState(NavitaireEnums.MessageState value) {
        _State = value.toString();
    }

    public static StateMessage loadFrom(Element e) {

        if (e == null) {
            return null;
        }
        StateMessage message = new StateMessage();
        message.load(e);
        return message;
    }

    protected void load(Element element) {

        setState(WSHelper.getString(element, "State", false));

        // A State of Unmapped is kept as null, so getState returns null for it. This check has to
        // come after setState so that it overrides the text just read.
        if ("Unmapped".equals(_State)) {
            _State = null;
        }
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("ns8:StateMessage");

        fillXML(helper, element);

        return element;
    }

    @Override
    public void fillXML(WSHelper helper, Element element) {

        // Written under the ns8 prefix, including when TypeOfSale calls this for its
        // ns9:TypeOfSale element.
        helper.addChild(element, "ns8:State", String.valueOf(_State), false);
    }
}
