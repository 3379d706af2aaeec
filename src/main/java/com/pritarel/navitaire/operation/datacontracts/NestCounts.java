/*
 * Read-only holder for per-travel-class nest counts (adjusted capacity, lid, sold seats, class
 * code). loadFrom returns null for a null or nil element and otherwise fills the four fields from
 * the same-named children through load. No writer or namespace-aware reader is defined here.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class NestCounts {

    public Integer adjustedCapacity;
    public Integer lid;
    public Integer soldSeats;
    public String travelClassCode;

    public static NestCounts loadFrom(Element node) {
        NestCounts ret = null;
        if (node != null && !WSHelper.getBooleanNS(node, "nil", true)) {
            ret = new NestCounts();
            ret.load(node);
        }
        return ret;
    }

    protected void load(Element node) {
        adjustedCapacity = WSHelper.getInteger(node, "AdjustedCapacity", false);
        lid = WSHelper.getInteger(node, "Lid", false);
        soldSeats = WSHelper.getInteger(node, "SoldSeats", false);
        travelClassCode = WSHelper.getString(node, "TravelClassCode", false);
    }

}
