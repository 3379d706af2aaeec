/*
 * Maps a leg-level SSR record (leg and SSR numbers, passenger and segment IDs, code, detail and
 * note) between a DOM element and public fields. The static loaders build an instance only for a
 * non-null, non-nil element and pass it to load or loadNS, which read the same seven children with
 * plain or namespace-aware WSHelper getters. fillXML writes the values back as ns8-prefixed
 * children, and toXMLElement wraps that output in a new ManifestLegSSR element.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ManifestLegSSR extends WSObject {

    public Short legNumber;
    public Long passengerID;
    public Long segmentID;
    public String sSRCode;
    public String sSRDetail;
    public String note;
    public Short sSRNumber;

    /**
     * Returns null rather than an empty object when node is null or getBooleanNS reports the nil
     * flag set, so callers must null-check the result.
     */
    public static ManifestLegSSR loadFrom(Element node) {
        ManifestLegSSR ret = null;
        if (node != null && !WSHelper.getBooleanNS(node, "nil", true)) {
            ret = new ManifestLegSSR();
            ret.load(node);
        }
        return ret;
    }

    /**
     * Reads each child by its local name through the plain getters; loadNS is the counterpart for
     * namespaced input.
     */
    protected void load(Element node) {
        legNumber = WSHelper.getShort(node, "LegNumber", false);
        passengerID = WSHelper.getLong(node, "PassengerID", false);
        segmentID = WSHelper.getLong(node, "SegmentID", false);
        sSRCode = WSHelper.getString(node, "SSRCode", false);
        sSRDetail = WSHelper.getString(node, "SSRDetail", false);
        note = WSHelper.getString(node, "Note", false);
        sSRNumber = WSHelper.getShort(node, "SSRNumber", false);
    }

    /**
     * Appends the seven children in a fixed order, each value turned into text by string
     * concatenation, so a legNumber of 3 is written as "3".
     */
    public void fillXML(WSHelper helper, Element base) {
        helper.addChild(base, "ns8:LegNumber", legNumber + "", false);
        helper.addChild(base, "ns8:PassengerID", passengerID + "", false);
        helper.addChild(base, "ns8:SegmentID", segmentID + "", false);
        helper.addChild(base, "ns8:SSRCode", sSRCode + "", false);
        helper.addChild(base, "ns8:SSRDetail", sSRDetail + "", false);
        helper.addChild(base, "ns8:Note", note + "", false);
        helper.addChild(base, "ns8:SSRNumber", sSRNumber + "", false);
    }

    /**
     * Creates the ManifestLegSSR element and fills it through fillXML; parent is not touched here,
     * so the caller attaches the returned node.
     */
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element node = helper.createElement("ns8:ManifestLegSSR");
        fillXML(helper, node);
        return node;
    }

    public static ManifestLegSSR loadFromNS(Element node) {
        ManifestLegSSR ret = null;
        if (node != null && !WSHelper.getBooleanNS(node, "nil", true)) {
            ret = new ManifestLegSSR();
            ret.loadNS(node);
        }
        return ret;
    }

    /**
     * Reads the same field set as load, using the namespace-aware getters for the ID and text
     * fields.
     */
    protected void loadNS(Element node) {
        legNumber = WSHelper.getShort(node, "LegNumber", false);
        passengerID = WSHelper.getLongNS(node, "PassengerID", false);
        segmentID = WSHelper.getLongNS(node, "SegmentID", false);
        sSRCode = WSHelper.getStringNS(node, "SSRCode", false);
        sSRDetail = WSHelper.getStringNS(node, "SSRDetail", false);
        note = WSHelper.getStringNS(node, "Note", false);
        sSRNumber = WSHelper.getShort(node, "SSRNumber", false);
    }

}
