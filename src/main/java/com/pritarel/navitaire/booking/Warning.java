/*
 * Holds a single warning text read from or written to XML: loadFrom turns an element into a
 * Warning, and fillXML emits the text as an ns9:WarningText child.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Warning extends WSObject {
    private String _WarningText;


    public String getWarningText() {
        return _WarningText;
    }

    public void setWarningText(String value) {
        _WarningText = value;
    }

    public Warning() {
    }

    /**
     * A null element gives null rather than a Warning with no text.
     */
    public static Warning loadFrom(Element e) {
        Warning warning = null;

        if (e == null) {
            warning = null;
        } else {
            warning = new Warning();
            warning.load(e);
        }
        return warning;
    }

    protected void load(Element e) {
        this.setWarningText(WSHelper.getString(e, "WarningText", false));
    }

    @Override
    public Element toXMLElement(WSHelper ws, Element parent) {
        Element e = ws.createElement("ns9:Warning");
        fillXML(ws, e);
        return e;
    }

    @Override
    public void fillXML(WSHelper ws, Element parent) {
        // Unlike the optional fields in the other types, this text child is written without a null
        // check, so every serialized Warning carries a WarningText element.
        ws.addChild(parent, "ns9:WarningText", String.valueOf(_WarningText), false);
    }
}
