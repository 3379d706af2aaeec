/*
 * Maps a passenger element to fields and back; the element has scalar values plus nested lists of
 * documents and segments. load hands each list entry to ICTSDocument.loadFrom or
 * ICTSSegment.loadFrom, and fillXML hands each list to addChildArray, so the nested types control
 * their own XML. Instances come from loadFrom on a new object, so load starts from the empty lists
 * set by the field initializers.
 */
package com.pribenix.android.icts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ICTSPassenger extends WSObject {
    public String airlinePAXReference;
    public String countryOfResidence;
    public String description;
    /**
     * Starts empty rather than null, so a passenger read without documents still has a usable
     * list.
     */
    public List<ICTSDocument> documents = new ArrayList<>();
    public String pNR;
    public String passengerGUID;
    public String passengerResult;
    public List<ICTSSegment> segments = new ArrayList<>();

    /**
     * Returns null for a missing element or one whose nil flag is true.
     */
    public static ICTSPassenger loadFrom(Element el) {
        if(el == null || WSHelper.getBooleanNS(el, "nil", true))
            return null;

        ICTSPassenger result = new ICTSPassenger();
        result.load(el);
        return result;
    }

    /**
     * Appends to the lists rather than replacing them, so calling load twice on one instance would
     * duplicate entries.
     */
    protected void load(Element el) {
        airlinePAXReference = WSHelper.getString(el, "AirlinePAXReference", false);
        countryOfResidence = WSHelper.getString(el, "CountryOfResidence", false);
        description = WSHelper.getString(el, "Description", false);
        // A null result skips the loop and leaves the list empty.
        NodeList documentsData = WSHelper.getElementChildren(el, "Documents");
        if(documentsData != null) {
            for(int i = 0; i < documentsData.getLength(); i++) {
                // Every child is cast to Element, so the list from getElementChildren must hold
                // element nodes only.
                Element documentsItem = (Element) documentsData.item(i);
                documents.add(ICTSDocument.loadFrom(documentsItem));
            }
        }

        pNR = WSHelper.getString(el, "PNR", false);
        passengerGUID = WSHelper.getString(el, "PassengerGUID", false);
        passengerResult = WSHelper.getString(el, "PassengerResult", false);
        NodeList segmentsData = WSHelper.getElementChildren(el, "Segments");
        if(segmentsData != null) {
            for(int i = 0; i < segmentsData.getLength(); i++) {
                // ICTSSegment.loadFrom returns null for a nil child, so the segments list can hold
                // null entries.
                Element segmentsItem = (Element) segmentsData.item(i);
                segments.add(ICTSSegment.loadFrom(segmentsItem));
            }
        }
    }

    public void fillXML(WSHelper helper, Element root) {
        helper.addChild(root, "n1:AirlinePAXReference", String.valueOf(airlinePAXReference), false);
        helper.addChild(root, "n1:CountryOfResidence", String.valueOf(countryOfResidence), false);
        helper.addChild(root, "n1:Description", String.valueOf(description), false);
        // A list set to null omits its wrapper element entirely, while an empty list is still
        // passed to addChildArray.
        if(documents != null) {
            helper.addChildArray(root, "n1:Documents", documents);
        }

        helper.addChild(root, "n1:PNR", String.valueOf(pNR), false);
        helper.addChild(root, "n1:PassengerGUID", String.valueOf(passengerGUID), false);
        helper.addChild(root, "n1:PassengerResult", String.valueOf(passengerResult), false);
        if(segments != null) {
            helper.addChildArray(root, "n1:Segments", segments);
        }

    }

    /**
     * The element name is n1:Passenger, not the class name.
     */
    public Element toXMLElement(WSHelper helper, Element root) {
        Element res = helper.createElement("n1:Passenger");
        fillXML(helper, res);
        return res;
    }
}
