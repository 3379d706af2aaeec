/*
 * Maps a flat element of nine string values to fields and back. loadFrom creates an instance and
 * fills it through load. toXMLElement creates an n1:ICTSMessage element and fills it through
 * fillXML, so reading and writing cover the same nine fields.
 */
package com.pribenix.android.icts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ICTSMessage extends WSObject {
    public String documentGUID;
    public String message;
    public String messageCode;
    public String messageGUID;
    public String messageStatus;
    public String passengerGUID;
    public String ruleID;
    public String segmentGUID;
    public String serviceType;


    /**
     * Returns null both for a missing element and for one whose nil flag is true, so callers must
     * handle null.
     */
    public static ICTSMessage loadFrom(Element el) {
        if(el == null || WSHelper.getBooleanNS(el, "nil", true))
            return null;

        ICTSMessage result = new ICTSMessage();
        result.load(el);
        return result;
    }

    /**
     * Reads unprefixed child names, while fillXML writes n1-prefixed ones; renaming a field's
     * element means changing both places.
     */
    protected void load(Element el) {
        documentGUID = WSHelper.getString(el, "DocumentGUID", false);
        message = WSHelper.getString(el, "Message", false);
        messageCode = WSHelper.getString(el, "MessageCode", false);
        messageGUID = WSHelper.getString(el, "MessageGUID", false);
        messageStatus = WSHelper.getString(el, "MessageStatus", false);
        passengerGUID = WSHelper.getString(el, "PassengerGUID", false);
        ruleID = WSHelper.getString(el, "RuleID", false);
        segmentGUID = WSHelper.getString(el, "SegmentGUID", false);
        serviceType = WSHelper.getString(el, "ServiceType", false);
    }

    /**
     * Writes one child per field in alphabetical order of element name, the same order load reads
     * them.
     */
    public void fillXML(WSHelper helper, Element root) {
        helper.addChild(root, "n1:DocumentGUID", String.valueOf(documentGUID), false);
        helper.addChild(root, "n1:Message", String.valueOf(message), false);
        helper.addChild(root, "n1:MessageCode", String.valueOf(messageCode), false);
        helper.addChild(root, "n1:MessageGUID", String.valueOf(messageGUID), false);
        helper.addChild(root, "n1:MessageStatus", String.valueOf(messageStatus), false);
        helper.addChild(root, "n1:PassengerGUID", String.valueOf(passengerGUID), false);
        helper.addChild(root, "n1:RuleID", String.valueOf(ruleID), false);
        helper.addChild(root, "n1:SegmentGUID", String.valueOf(segmentGUID), false);
        helper.addChild(root, "n1:ServiceType", String.valueOf(serviceType), false);
    }

    /**
     * The fields are wrapped in an n1:ICTSMessage element whose children come from fillXML.
     */
    public Element toXMLElement(WSHelper helper, Element root) {
        Element res = helper.createElement("n1:ICTSMessage");
        fillXML(helper, res);
        return res;
    }
}
