/*
 * Describes which journeys to cancel, with three optional flags for waiving the penalty fee,
 * waiving the spoilage fee and preventing repricing. It can be parsed from a response element
 * through loadFrom and load. toXMLElement and fillXML write it back, leaving out each null flag.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CancelJourneyRequest extends WSObject {

    /**
     * Starts empty so load can append to it; setJourneys replaces the list outright.
     */
    private List<Journey> mJourneys = new ArrayList<>();
    /**
     * These are Boolean wrappers rather than primitives, so an unset flag stays null and is left
     * out of the XML.
     */
    private Boolean waivePenaltyFee;
    private Boolean waiveSpoilageFee;
    private Boolean preventReprice;

    public void setJourneys(List<Journey> journeys) {
        mJourneys = journeys;
    }

    public List<Journey> getJourneys() {
        return mJourneys;
    }

    public static CancelJourneyRequest loadFrom(Element element) {
        if (element == null) {
            return null;
        }

        CancelJourneyRequest b = new CancelJourneyRequest();
        b.load(element);

        return b;
    }

    protected void load(Element el) {

        // Journey children are appended in document order to the current list, and then the three
        // flags are read by name.
        NodeList list = WSHelper.getElementChildren(el, "Journeys");
        if (list != null) {
            for (int i = 0; i < list.getLength(); ++i) {
                mJourneys.add(Journey.loadFrom((Element) list.item(i)));
            }
        }
        waivePenaltyFee = WSHelper.getBoolean(el, "WaivePenaltyFee", false);
        waiveSpoilageFee = WSHelper.getBoolean(el, "WaiveSpoilageFee", false);
        preventReprice = WSHelper.getBoolean(el, "PreventReprice", false);
    }

    public Element toXMLElement(WSHelper wsh, Element root) {
        Element element = wsh.createElement("ns9:CancelJourneyRequest");
        fillXML(wsh, element);
        return element;
    }

    /**
     * A non-null journeys list is passed to addChildArray even when it is empty. Each flag is
     * written with Boolean.toString, giving the text true or false, and is skipped when null.
     */
    public void fillXML(WSHelper wsh, Element element) {
        if (mJourneys != null) {
            wsh.addChildArray(element, "ns9:Journeys", mJourneys);
        }

        if (waivePenaltyFee != null) {
            wsh.addChild(element, "ns9:WaivePenaltyFee", waivePenaltyFee.toString(), false);
        }

        if (waiveSpoilageFee != null) {
            wsh.addChild(element, "ns9:WaiveSpoilageFee", waiveSpoilageFee.toString(), false);
        }

        if (preventReprice != null) {
            wsh.addChild(element, "ns9:PreventReprice", preventReprice.toString(), false);
        }
    }

    public Boolean getWaivePenaltyFee() {
        return waivePenaltyFee;
    }

    public void setWaivePenaltyFee(Boolean waivePenaltyFee) {
        this.waivePenaltyFee = waivePenaltyFee;
    }

    public Boolean getWaiveSpoilageFee() {
        return waiveSpoilageFee;
    }

    public void setWaiveSpoilageFee(Boolean waiveSpoilageFee) {
        this.waiveSpoilageFee = waiveSpoilageFee;
    }

    public Boolean getPreventReprice() {
        return preventReprice;
    }

    public void setPreventReprice(Boolean preventReprice) {
        this.preventReprice = preventReprice;
    }
}
