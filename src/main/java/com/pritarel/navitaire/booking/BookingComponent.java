/*
 * Maps one booking component between a DOM element and public fields, in both directions. loadFrom
 * builds an instance and calls load. load first lets StateMessage read its shared state, then
 * reads each scalar child by name, the BookingComponentCharges list, and three nested objects
 * through their own loadFrom methods. fillXML writes the same values back as ns9-prefixed
 * children, with superclass state first, and toXMLElement wraps them in a fresh
 * ns9:BookingComponent element. The order of the addChild calls sets the order of the output
 * children.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.common.TCOrderItem;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fields are public and are read or written directly. load fills them from a response element, and
 * fillXML serialises whatever they hold at the moment it is called.
 */
public class BookingComponent extends StateMessage {

    public Long bookingID;
    public Long bookingComponentID;
    public String orderID;
    public Integer itemSequence;
    public String supplierCode;
    public String supplierRecordLocator;
    public String systemCode;
    public String systemRecordLocator;
    public String recordReference;
    public String status;
    public String serviceTypeCode;
    public String itemID;
    public String itemTypeCode;
    public String itemDescription;
    public Date beginDate;
    public Date endDate;
    public String beginLocationCode;
    public String endLocationCode;
    public Long passengerID;
    public String createdAgentCode;
    public String createdOrganizationCode;
    public String createdDomainCode;
    public String createdLocationCode;
    public String sourceAgentCode;
    public String sourceOrganizationCode;
    public String sourceDomainCode;
    public String sourceLocationCode;
    public Long createdAgentID;
    public Date createdDate;
    public Long modifiedAgentID;
    public Date modifiedDate;
    /**
     * Created empty at construction so load can append without a null check. load adds to this
     * list rather than replacing it, so charges already in the list stay in front of the loaded
     * ones.
     */
    public List<BookingComponentCharge> bookingComponentCharges = new ArrayList<BookingComponentCharge>();
    public Boolean historical;
    public OrderItem orderItem;
    public String declinedText;
    public String cultureCode;
    public OtherServiceInformation otherServiceInfo;
    public TCOrderItem travelCommerceOrderItem;

    /**
     * Returns null when the element is missing or getBooleanNS reports its nil flag as true;
     * otherwise returns a new instance filled by load.
     */
    public static BookingComponent loadFrom(Element target) {
        if (target != null && !WSHelper.getBooleanNS(target, "nil", true)) {
            BookingComponent result = new BookingComponent();
            result.load(target);
            return result;
        } else {
            return null;
        }
    }

    protected void load(Element target) {
        // StateMessage's fields are read before this class's own, which matches the order in which
        // fillXML writes them.
        super.load(target);
        this.bookingID = WSHelper.getLong(target, "BookingID", false);
        this.bookingComponentID = WSHelper.getLong(target, "BookingComponentID", false);
        this.orderID = WSHelper.getString(target, "OrderID", false);
        this.itemSequence = WSHelper.getInteger(target, "ItemSequence", false);
        this.supplierCode = WSHelper.getString(target, "SupplierCode", false);
        this.supplierRecordLocator = WSHelper.getString(target, "SupplierRecordLocator", false);
        this.systemCode = WSHelper.getString(target, "SystemCode", false);
        this.systemRecordLocator = WSHelper.getString(target, "SystemRecordLocator", false);
        this.recordReference = WSHelper.getString(target, "RecordReference", false);
        this.status = WSHelper.getString(target, "Status", false);
        this.serviceTypeCode = WSHelper.getString(target, "ServiceTypeCode", false);
        this.itemID = WSHelper.getString(target, "ItemID", false);
        this.itemTypeCode = WSHelper.getString(target, "ItemTypeCode", false);
        this.itemDescription = WSHelper.getString(target, "ItemDescription", false);
        this.beginDate = WSHelper.getDate(target, "BeginDate", false);
        this.endDate = WSHelper.getDate(target, "EndDate", false);
        this.beginLocationCode = WSHelper.getString(target, "BeginLocationCode", false);
        this.endLocationCode = WSHelper.getString(target, "EndLocationCode", false);
        this.passengerID = WSHelper.getLong(target, "PassengerID", false);
        this.createdAgentCode = WSHelper.getString(target, "CreatedAgentCode", false);
        this.createdOrganizationCode = WSHelper.getString(target, "CreatedOrganizationCode", false);
        this.createdDomainCode = WSHelper.getString(target, "CreatedDomainCode", false);
        this.createdLocationCode = WSHelper.getString(target, "CreatedLocationCode", false);
        this.sourceAgentCode = WSHelper.getString(target, "SourceAgentCode", false);
        this.sourceOrganizationCode = WSHelper.getString(target, "SourceOrganizationCode", false);
        this.sourceDomainCode = WSHelper.getString(target, "SourceDomainCode", false);
        this.sourceLocationCode = WSHelper.getString(target, "SourceLocationCode", false);
        this.createdAgentID = WSHelper.getLong(target, "CreatedAgentID", false);
        this.createdDate = WSHelper.getDate(target, "CreatedDate", false);
        this.modifiedAgentID = WSHelper.getLong(target, "ModifiedAgentID", false);
        this.modifiedDate = WSHelper.getDate(target, "ModifiedDate", false);
        // Each child of the BookingComponentCharges element becomes one list entry, in document
        // order. For example, three children give three entries, and a child flagged nil gives a
        // null entry because BookingComponentCharge.loadFrom returns null for it. A null NodeList
        // leaves the list unchanged.
        NodeList arrBookingComponentCharges = WSHelper.getElementChildren(target, "BookingComponentCharges");
        if (arrBookingComponentCharges != null) {
            for (int i = 0; i < arrBookingComponentCharges.getLength(); i++) {
                Element arrBookingComponentChargesEl = ((Element) arrBookingComponentCharges.item(i));
                this.bookingComponentCharges.add(BookingComponentCharge.loadFrom(arrBookingComponentChargesEl));
            }
        }
        this.historical = WSHelper.getBoolean(target, "Historical", false);
        // Nested objects are looked up as single child elements and handed to their own loadFrom,
        // which decides what an absent element produces.
        this.orderItem = OrderItem.loadFrom(WSHelper.getElement(target, "OrderItem"));
        this.declinedText = WSHelper.getString(target, "DeclinedText", false);
        this.cultureCode = WSHelper.getString(target, "CultureCode", false);
        this.otherServiceInfo = OtherServiceInformation.loadFrom(WSHelper.getElement(target, "OtherServiceInfo"));
        this.travelCommerceOrderItem = TCOrderItem.loadFrom(WSHelper.getElement(target, "TravelCommerceOrderItem"));
    }

    /**
     * Appends children to marshalTo in a fixed order: superclass state, the scalar fields, the
     * charge array, Historical, and then the optional nested objects. Callers depending on element
     * order must keep this sequence.
     */
    public void fillXML(WSHelper helper, Element marshalTo) {
        super.fillXML(helper, marshalTo);
        helper.addChild(marshalTo, "ns9:BookingID", String.valueOf(this.bookingID), false);
        helper.addChild(marshalTo, "ns9:BookingComponentID", String.valueOf(this.bookingComponentID), false);
        helper.addChild(marshalTo, "ns9:OrderID", String.valueOf(this.orderID), false);
        helper.addChild(marshalTo, "ns9:ItemSequence", String.valueOf(this.itemSequence), false);
        helper.addChild(marshalTo, "ns9:SupplierCode", String.valueOf(this.supplierCode), false);
        helper.addChild(marshalTo, "ns9:SupplierRecordLocator", String.valueOf(this.supplierRecordLocator), false);
        helper.addChild(marshalTo, "ns9:SystemCode", String.valueOf(this.systemCode), false);
        helper.addChild(marshalTo, "ns9:SystemRecordLocator", String.valueOf(this.systemRecordLocator), false);
        helper.addChild(marshalTo, "ns9:RecordReference", String.valueOf(this.recordReference), false);
        helper.addChild(marshalTo, "ns9:Status", String.valueOf(this.status), false);
        helper.addChild(marshalTo, "ns9:ServiceTypeCode", String.valueOf(this.serviceTypeCode), false);
        helper.addChild(marshalTo, "ns9:ItemID", String.valueOf(this.itemID), false);
        helper.addChild(marshalTo, "ns9:ItemTypeCode", String.valueOf(this.itemTypeCode), false);
        helper.addChild(marshalTo, "ns9:ItemDescription", String.valueOf(this.itemDescription), false);
        // Date fields go through helper.stringValueOf instead of String.valueOf, so their text
        // form comes from the helper's formatting.
        helper.addChild(marshalTo, "ns9:BeginDate", helper.stringValueOf(this.beginDate), false);
        helper.addChild(marshalTo, "ns9:EndDate", helper.stringValueOf(this.endDate), false);
        helper.addChild(marshalTo, "ns9:BeginLocationCode", String.valueOf(this.beginLocationCode), false);
        helper.addChild(marshalTo, "ns9:EndLocationCode", String.valueOf(this.endLocationCode), false);
        helper.addChild(marshalTo, "ns9:PassengerID", String.valueOf(this.passengerID), false);
        helper.addChild(marshalTo, "ns9:CreatedAgentCode", String.valueOf(this.createdAgentCode), false);
        helper.addChild(marshalTo, "ns9:CreatedOrganizationCode", String.valueOf(this.createdOrganizationCode), false);
        helper.addChild(marshalTo, "ns9:CreatedDomainCode", String.valueOf(this.createdDomainCode), false);
        helper.addChild(marshalTo, "ns9:CreatedLocationCode", String.valueOf(this.createdLocationCode), false);
        helper.addChild(marshalTo, "ns9:SourceAgentCode", String.valueOf(this.sourceAgentCode), false);
        helper.addChild(marshalTo, "ns9:SourceOrganizationCode", String.valueOf(this.sourceOrganizationCode), false);
        helper.addChild(marshalTo, "ns9:SourceDomainCode", String.valueOf(this.sourceDomainCode), false);
        helper.addChild(marshalTo, "ns9:SourceLocationCode", String.valueOf(this.sourceLocationCode), false);
        helper.addChild(marshalTo, "ns9:CreatedAgentID", String.valueOf(this.createdAgentID), false);
        helper.addChild(marshalTo, "ns9:CreatedDate", helper.stringValueOf(this.createdDate), false);
        helper.addChild(marshalTo, "ns9:ModifiedAgentID", String.valueOf(this.modifiedAgentID), false);
        helper.addChild(marshalTo, "ns9:ModifiedDate", helper.stringValueOf(this.modifiedDate), false);
        // The charge array is skipped only when the public field has been set to null; an empty
        // list is still passed to addChildArray.
        if (bookingComponentCharges != null) {
            helper.addChildArray(marshalTo, "ns9:BookingComponentCharges", this.bookingComponentCharges);
        }
        helper.addChild(marshalTo, "ns9:Historical", (this.historical) ? "true" : "false", false);
        // Nested objects are written only when present, so a null field produces no element at
        // all. Scalar fields, by contrast, are always passed to addChild.
        if (this.orderItem != null) {
            helper.addChildNode(marshalTo, "ns9:OrderItem", null, this.orderItem);
        }
        helper.addChild(marshalTo, "ns9:DeclinedText", String.valueOf(this.declinedText), false);
        helper.addChild(marshalTo, "ns9:CultureCode", String.valueOf(this.cultureCode), false);
        if (this.otherServiceInfo != null) {
            helper.addChildNode(marshalTo, "ns9:OtherServiceInfo", null, this.otherServiceInfo);
        }
        if (this.travelCommerceOrderItem != null) {
            helper.addChildNode(marshalTo, "ns9:TravelCommerceOrderItem", null, this.travelCommerceOrderItem);
        }
    }

    /**
     * The incoming marshalTo value is not used. A new ns9:BookingComponent element is created,
     * filled by fillXML and returned, so the caller must attach the result where it belongs.
     */
    public Element toXMLElement(WSHelper helper, Element marshalTo) {
        marshalTo = helper.createElement("ns9:BookingComponent");
        this.fillXML(helper, marshalTo);
        return marshalTo;
    }
}
