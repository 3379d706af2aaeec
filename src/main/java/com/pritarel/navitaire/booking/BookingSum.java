/*
 * Carries booking totals: balance due, authorized balance due, active and passive segment counts,
 * and total cost. loadFrom and load parse them from a response element, and toXMLElement with
 * fillXML write them as ns9 children. Unlike the StateMessage-based classes here, no base-class
 * part is read or written.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class BookingSum extends WSObject {

    /**
     * Money fields use BigDecimal and counts use Integer wrappers, so each of them can be null
     * until set.
     */
    private BigDecimal _BalanceDue;
    private BigDecimal _AuthorizedBalanceDue;
    private Integer _SegmentCount;
    private Integer _PassiveSegmentCount;
    private BigDecimal _TotalCost;

    public BigDecimal getBalanceDue() {
        return _BalanceDue;
    }

    public void setBalanceDue(BigDecimal balanceDue) {
        _BalanceDue = balanceDue;
    }

    public BigDecimal getAuthorizedBalanceDue() {
        return _AuthorizedBalanceDue;
    }

    public void setAuthorizedBalanceDue(BigDecimal authorizedBalanceDue) {
        _AuthorizedBalanceDue = authorizedBalanceDue;
    }

    public Integer getSegmentCount() {
        return _SegmentCount;
    }

    public void setSegmentCount(Integer segmentCount) {
        _SegmentCount = segmentCount;
    }

    public Integer getPassiveSegmentCount() {
        return _PassiveSegmentCount;
    }

    public void setPassiveSegmentCount(Integer passiveSegmentCount) {
        _PassiveSegmentCount = passiveSegmentCount;
    }

    public BigDecimal getTotalCost() {
        return _TotalCost;
    }

    public void setTotalCost(BigDecimal totalCost) {
        _TotalCost = totalCost;
    }

    /**
     * A null element gives null rather than an empty BookingSum.
     */
    public static BookingSum loadFrom(Element element) {
        if (element == null) {
            return null;
        }

        BookingSum bs = new BookingSum();
        bs.load(element);

        return bs;
    }

    /**
     * Counts are read with getInteger and amounts with getBigDecimal, each from the child element
     * with the matching name.
     */
    protected void load(Element element) {
        setBalanceDue(WSHelper.getBigDecimal(element, "BalanceDue", false));
        setAuthorizedBalanceDue(WSHelper.getBigDecimal(element, "AuthorizedBalanceDue", false));
        setSegmentCount(WSHelper.getInteger(element, "SegmentCount", false));
        setPassiveSegmentCount(WSHelper.getInteger(element, "PassiveSegmentCount", false));
        setTotalCost(WSHelper.getBigDecimal(element, "TotalCost", false));
    }

    public Element toXMLElement(WSHelper wsh, Element root) {
        Element element = wsh.createElement("ns9:BookingSum");
        fillXML(wsh, element);
        return element;
    }

    /**
     * All five values are written without a null check through String.valueOf, in the order
     * balance due, authorized balance due, segment count, passive segment count, total cost.
     */
    public void fillXML(WSHelper wsh, Element element) {
        wsh.addChild(element, "ns9:BalanceDue", String.valueOf(_BalanceDue), false);
        wsh.addChild(element, "ns9:AuthorizedBalanceDue", String.valueOf(_AuthorizedBalanceDue), false);
        wsh.addChild(element, "ns9:SegmentCount", String.valueOf(_SegmentCount), false);
        wsh.addChild(element, "ns9:PassiveSegmentCount", String.valueOf(_PassiveSegmentCount), false);
        wsh.addChild(element, "ns9:TotalCost", String.valueOf(_TotalCost), false);
    }
}
