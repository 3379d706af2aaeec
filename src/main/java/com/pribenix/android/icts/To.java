/*
 * Holds the text of the WS-Addressing To header: load reads it from an element, and fillXML writes
 * it as the text of an n7:To element.
 */
package com.pribenix.android.icts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class To extends WSObject {
    public String to;

    public static To loadFrom(Element el) {
        if(el == null)
            return null;

        To result = new To();
        result.load(el);
        return result;
    }

    protected void load(Element el) {
        to = WSHelper.getString(el, null, false);
    }

    public Element toXMLElement(WSHelper helper, Element root) {
        Element res = helper.createElement("n7:To");
        fillXML(helper, res);
        return res;
    }

    /**
     * Sets the text directly on root, so no child element is created.
     */
    public void fillXML(WSHelper helper, Element root) {
        helper.setText(root, String.valueOf(to));
    }
}
