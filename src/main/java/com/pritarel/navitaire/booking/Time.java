/*
 * Wraps a duration held as a whole number of minutes. loadFrom reads it from the TotalMinutes
 * child, and toXMLElement writes it back under ns9:Time.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Time extends WSObject {

    /**
     * A boxed Integer, so it can stay null when no value has been set or read.
     */
    private Integer _TotalMinutes;

    public Integer getTotalMinutes() {
        return _TotalMinutes;
    }

    public void setTotalMinutes(Integer value) {
        _TotalMinutes = value;
    }

    public static Time loadFrom(Element e) {

        if (e == null) {
            return null;
        }
        Time time = new Time();
        time.load(e);
        return time;
    }

    protected void load(Element element) {

        setTotalMinutes(WSHelper.getInteger(element, "TotalMinutes", false));
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("ns9:Time");

        fillXML(helper, element);

        return element;
    }

    @Override
    public void fillXML(WSHelper helper, Element element) {

        // String.valueOf turns the Integer into its decimal text; for example, 90 becomes the text
        // 90 inside ns9:TotalMinutes.
        helper.addChild(element, "ns9:TotalMinutes", String.valueOf(_TotalMinutes), false);
    }
}
