/*
 * Holds one booking queue entry and converts it in both directions between a DOM element and Java
 * fields. loadFrom and load read every field from a child element by unprefixed name through the
 * WSHelper getters, while fillXML writes the same eighteen fields back as n15-prefixed children in
 * a fixed order. toXMLElement wraps those children in an n15:BookingQueue element. The n15 prefix
 * is declared by QueueManager's namespace lists, so this element is built to sit inside a queue
 * service request.
 */
package com.pritarel.navitaire.queue;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class BookingQueue extends WSObject {
    public Long bookingID;
    public Long passengerID;
    public String queueCode;
    public String notes;
    public String callStatus;
    public Date callStatusReset;
    public Date priorityDate;
    public String domainCode;
    public String queueEventType;
    public Long watchListID;
    public String recordLocator;
    public String queueRestriction;
    public String password;
    public Long bookingQueueID;
    public String segmentKey;
    public Integer processState;
    public Integer processStatus;
    public String subQueueCode;

    /**
     * Returns null for a null element, so a parent such as CommitBookingQueueResponse can pass a
     * missing child straight through and get a null field.
     */
    public static BookingQueue loadFrom(Element el) {
        if (el == null) return null;
        BookingQueue sv = new BookingQueue();
        sv.load(el);
        return sv;
    }

    /**
     * Reads use names without a prefix, such as "BookingID", while fillXML writes the prefixed
     * form "n15:BookingID".
     */
    protected void load(Element el) {
        bookingID = WSHelper.getLong(el, "BookingID", false);
        passengerID = WSHelper.getLong(el, "PassengerID", false);
        queueCode = WSHelper.getString(el, "QueueCode", false);
        notes = WSHelper.getString(el, "Notes", false);
        callStatus = WSHelper.getString(el, "CallStatus", false);
        callStatusReset = WSHelper.getDate(el, "CallStatusReset", false);
        priorityDate = WSHelper.getDate(el, "PriorityDate", false);
        domainCode = WSHelper.getString(el, "DomainCode", false);
        queueEventType = WSHelper.getString(el, "QueueEventType", false);
        watchListID = WSHelper.getLong(el, "WatchListID", false);
        recordLocator = WSHelper.getString(el, "RecordLocator", false);
        queueRestriction = WSHelper.getString(el, "QueueRestriction", false);
        password = WSHelper.getString(el, "Password", false);
        bookingQueueID = WSHelper.getLong(el, "BookingQueueID", false);
        segmentKey = WSHelper.getString(el, "SegmentKey", false);
        processState = WSHelper.getInteger(el, "ProcessState", false);
        processStatus = WSHelper.getInteger(el, "ProcessStatus", false);
        subQueueCode = WSHelper.getString(el, "SubQueueCode", false);
    }

    /**
     * Dates go through helper.stringValueOf.
     */
    @Override
    public void fillXML(WSHelper helper, Element body) {
        // String.valueOf on a null field yields the four-character text "null", so an unset field
        // reaches addChild as that text; whether it is written is left to addChild.
        helper.addChild(body, "n15:BookingID", String.valueOf(bookingID), false);
        helper.addChild(body, "n15:PassengerID", String.valueOf(passengerID), false);
        helper.addChild(body, "n15:QueueCode", String.valueOf(queueCode), false);
        helper.addChild(body, "n15:Notes", String.valueOf(notes), false);
        helper.addChild(body, "n15:CallStatus", String.valueOf(callStatus), false);
        helper.addChild(body, "n15:CallStatusReset", helper.stringValueOf(callStatusReset), false);
        helper.addChild(body, "n15:PriorityDate", helper.stringValueOf(priorityDate), false);
        helper.addChild(body, "n15:DomainCode", String.valueOf(domainCode), false);
        helper.addChild(body, "n15:QueueEventType", String.valueOf(queueEventType), false);
        helper.addChild(body, "n15:WatchListID", String.valueOf(watchListID), false);
        helper.addChild(body, "n15:RecordLocator", String.valueOf(recordLocator), false);
        helper.addChild(body, "n15:QueueRestriction", String.valueOf(queueRestriction), false);
        helper.addChild(body, "n15:Password", String.valueOf(password), false);
        helper.addChild(body, "n15:BookingQueueID", String.valueOf(bookingQueueID), false);
        helper.addChild(body, "n15:SegmentKey", String.valueOf(segmentKey), false);
        helper.addChild(body, "n15:ProcessState", String.valueOf(processState), false);
        helper.addChild(body, "n15:ProcessStatus", String.valueOf(processStatus), false);
        helper.addChild(body, "n15:SubQueueCode", String.valueOf(subQueueCode), false);
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element root) {
        // The root argument is not used here; the returned element carries the fields and the
        // caller places it.
        Element outEl = helper.createElement("n15:BookingQueue");
        fillXML(helper, outEl);
        return outEl;
    }
}
