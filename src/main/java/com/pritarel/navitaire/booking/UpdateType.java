/*
 * Holds three optional booleans, None, Payments and Participants, that can be read from and
 * written to XML. loadFrom parses an element into an instance, and fillXML writes back each flag
 * that is non-null.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class UpdateType extends WSObject {
    /**
     * These are public boxed fields: a null flag is skipped on output, while load assigns all
     * three from the element.
     */
    public Boolean none;

    public Boolean payments;

    public Boolean participants;

    public static UpdateType loadFrom(Element e) {
        UpdateType type = null;

        // An element that is absent, or whose namespaced nil value reads true, gives null instead
        // of an instance with unset flags.
        if (e == null || WSHelper.getBooleanNS(e, "nil", true)) {
            type = null;
        } else {
            type = new UpdateType();
            type.load(e);
        }
        return type;
    }

    protected void load(Element e) {
        this.none = WSHelper.getBoolean(e, "None", false);
        this.payments = WSHelper.getBoolean(e, "Payments", false);
        this.participants = WSHelper.getBoolean(e, "Participants", false);
    }

    @Override
    public void fillXML(WSHelper ws, Element e) {
        if (none != null) ws.addChild(e, "ns9:None", none ? "true" : "false", false);
        if (payments != null) ws.addChild(e, "ns9:Payments", payments ? "true" : "false", false);
        if (participants != null) ws.addChild(e, "ns9:Participants", participants ? "true" : "false", false);
    }

    @Override
    public Element toXMLElement(WSHelper ws, Element parent) {
        Element e = ws.createElement("ns9:UpdateType");
        fillXML(ws, e);
        return e;
    }
}
