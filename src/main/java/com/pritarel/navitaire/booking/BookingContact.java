/*
 * Holds a booking contact's names, phones, address and preferences behind private fields with
 * plain getters and setters, and converts it to and from XML. loadFrom creates an instance and
 * calls load, which reads StateMessage state first, then TypeCode, the Names list and the
 * remaining strings through the setters. fillXML writes the superclass state and then the same
 * fields, in the same order, as ns9 children. toXMLElement wraps them in a new ns9:BookingContact
 * element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BookingContact extends StateMessage {
    private String _TypeCode;
    /**
     * Names is the only collection. The constructor starts it as an empty list, and setNames may
     * replace it with another list or with null.
     */
    private List<BookingName> _Names;
    private String _EmailAddress;
    private String _HomePhone;
    private String _WorkPhone;
    private String _OtherPhone;
    private String _Fax;
    private String _CompanyName;
    private String _AddressLine1;
    private String _AddressLine2;
    private String _AddressLine3;
    private String _City;
    private String _ProvinceState;
    private String _PostalCode;
    private String _CountryCode;
    private String _CultureCode;
    private String _DistributionOption;
    private String _CustomerNumber;
    private String _NotificationPreference;
    private String _SourceOrganization;

    /**
     * The list must exist before load runs, because load appends to _Names directly instead of
     * going through setNames.
     */
    public BookingContact() {
        this._Names = new ArrayList<BookingName>();
    }

    public String getTypeCode() {
        return _TypeCode;
    }

    public void setTypeCode(String value) {
        _TypeCode = value;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this contact and in
     * later fillXML output.
     */
    public List<BookingName> getNames() {
        return _Names;
    }

    /**
     * The given list is stored without copying, so the caller and this object share it from then
     * on.
     */
    public void setNames(List<BookingName> value) {
        _Names = value;
    }

    public String getEmailAddress() {
        return _EmailAddress;
    }

    public void setEmailAddress(String value) {
        _EmailAddress = value;
    }

    public String getHomePhone() {
        return _HomePhone;
    }

    public void setHomePhone(String value) {
        _HomePhone = value;
    }

    public String getWorkPhone() {
        return _WorkPhone;
    }

    public void setWorkPhone(String value) {
        _WorkPhone = value;
    }

    public String getOtherPhone() {
        return _OtherPhone;
    }

    public void setOtherPhone(String value) {
        _OtherPhone = value;
    }

    public String getFax() {
        return _Fax;
    }

    public void setFax(String value) {
        _Fax = value;
    }

    public String getCompanyName() {
        return _CompanyName;
    }

    public void setCompanyName(String value) {
        _CompanyName = value;
    }

    public String getAddressLine1() {
        return _AddressLine1;
    }

    public void setAddressLine1(String value) {
        _AddressLine1 = value;
    }

    public String getAddressLine2() {
        return _AddressLine2;
    }

    public void setAddressLine2(String value) {
        _AddressLine2 = value;
    }

    public String getAddressLine3() {
        return _AddressLine3;
    }

    public void setAddressLine3(String value) {
        _AddressLine3 = value;
    }

    public String getCity() {
        return _City;
    }

    public void setCity(String value) {
        _City = value;
    }

    public String getProvinceState() {
        return _ProvinceState;
    }

    public void setProvinceState(String value) {
        _ProvinceState = value;
    }

    public String getPostalCode() {
        return _PostalCode;
    }

    public void setPostalCode(String value) {
        _PostalCode = value;
    }

    public String getCountryCode() {
        return _CountryCode;
    }

    public void setCountryCode(String value) {
        _CountryCode = value;
    }

    public String getCultureCode() {
        return _CultureCode;
    }

    public void setCultureCode(String value) {
        _CultureCode = value;
    }

    public String getDistributionOption() {
        return _DistributionOption;
    }

    public void setDistributionOption(String value) {
        _DistributionOption = value;
    }

    public String getCustomerNumber() {
        return _CustomerNumber;
    }

    public void setCustomerNumber(String value) {
        _CustomerNumber = value;
    }

    public String getNotificationPreference() {
        return _NotificationPreference;
    }

    public void setNotificationPreference(String value) {
        _NotificationPreference = value;
    }

    public String getSourceOrganization() {
        return _SourceOrganization;
    }

    public void setSourceOrganization(String value) {
        _SourceOrganization = value;
    }

    /**
     * Only a null element yields null. Unlike the BookingComponent loaders there is no nil check,
     * so an element flagged nil is still loaded from whatever children it has.
     */
    public static BookingContact loadFrom(Element target) {
        BookingContact result;
        if (target == null) {
            result = null;
        } else {
            result = new BookingContact();
            result.load(target);
        }
        return result;
    }

    protected void load(Element target) {
        // Superclass state is read first so its fields are set before the contact's own, the same
        // order fillXML writes them.
        super.load(target);
        this.setTypeCode(WSHelper.getString(target, "TypeCode", false));
        // Each child of Names becomes one BookingName in document order and is appended after any
        // names already in the list. For example, two children added to an empty list give two
        // names; a null NodeList adds none.
        NodeList array = WSHelper.getElementChildren(target, "Names");
        if (array != null) {
            for (int i = 0; i < array.getLength(); i++) {
                Element arrayEl = ((Element) array.item(i));
                this._Names.add(BookingName.loadFrom(arrayEl));
            }
        }
        // The remaining values are plain strings, each copied from the child element with the
        // matching name through its setter.
        this.setEmailAddress(WSHelper.getString(target, "EmailAddress", false));
        this.setHomePhone(WSHelper.getString(target, "HomePhone", false));
        this.setWorkPhone(WSHelper.getString(target, "WorkPhone", false));
        this.setOtherPhone(WSHelper.getString(target, "OtherPhone", false));
        this.setFax(WSHelper.getString(target, "Fax", false));
        this.setCompanyName(WSHelper.getString(target, "CompanyName", false));
        this.setAddressLine1(WSHelper.getString(target, "AddressLine1", false));
        this.setAddressLine2(WSHelper.getString(target, "AddressLine2", false));
        this.setAddressLine3(WSHelper.getString(target, "AddressLine3", false));
        this.setCity(WSHelper.getString(target, "City", false));
        this.setProvinceState(WSHelper.getString(target, "ProvinceState", false));
        this.setPostalCode(WSHelper.getString(target, "PostalCode", false));
        this.setCountryCode(WSHelper.getString(target, "CountryCode", false));
        this.setCultureCode(WSHelper.getString(target, "CultureCode", false));
        this.setDistributionOption(WSHelper.getString(target, "DistributionOption", false));
        this.setCustomerNumber(WSHelper.getString(target, "CustomerNumber", false));
        this.setNotificationPreference(WSHelper.getString(target, "NotificationPreference", false));
        this.setSourceOrganization(WSHelper.getString(target, "SourceOrganization", false));

    }

    /**
     * The marshalTo argument is overwritten with a fresh ns9:BookingContact element, which is
     * filled by fillXML and returned.
     */
    public Element toXMLElement(WSHelper helper, Element marshalTo) {
        marshalTo = helper.createElement("ns9:BookingContact");
        this.fillXML(helper, marshalTo);
        return marshalTo;
    }


    /**
     * Elements are written in schema order after the superclass state.
     */
    public void fillXML(WSHelper helper, Element marshalTo) {
        super.fillXML(helper, marshalTo);
        helper.addChild(marshalTo, "ns9:TypeCode", String.valueOf(this._TypeCode), false);
        // A null list, which is possible after setNames(null), writes no Names element; an empty
        // list is still handed to addChildArray.
        if (_Names != null) {
            helper.addChildArray(marshalTo, "ns9:Names", this._Names);
        }
        // Scalar fields are written unconditionally, even when unset, in the same order load reads
        // them.
        helper.addChild(marshalTo, "ns9:EmailAddress", String.valueOf(this._EmailAddress), false);
        helper.addChild(marshalTo, "ns9:HomePhone", String.valueOf(this._HomePhone), false);
        helper.addChild(marshalTo, "ns9:WorkPhone", String.valueOf(this._WorkPhone), false);
        helper.addChild(marshalTo, "ns9:OtherPhone", String.valueOf(this._OtherPhone), false);
        helper.addChild(marshalTo, "ns9:Fax", String.valueOf(this._Fax), false);
        helper.addChild(marshalTo, "ns9:CompanyName", String.valueOf(this._CompanyName), false);
        helper.addChild(marshalTo, "ns9:AddressLine1", String.valueOf(this._AddressLine1), false);
        helper.addChild(marshalTo, "ns9:AddressLine2", String.valueOf(this._AddressLine2), false);
        helper.addChild(marshalTo, "ns9:AddressLine3", String.valueOf(this._AddressLine3), false);
        helper.addChild(marshalTo, "ns9:City", String.valueOf(this._City), false);
        helper.addChild(marshalTo, "ns9:ProvinceState", String.valueOf(this._ProvinceState), false);
        helper.addChild(marshalTo, "ns9:PostalCode", String.valueOf(this._PostalCode), false);
        helper.addChild(marshalTo, "ns9:CountryCode", String.valueOf(this._CountryCode), false);
        helper.addChild(marshalTo, "ns9:CultureCode", String.valueOf(this._CultureCode), false);
        helper.addChild(marshalTo, "ns9:DistributionOption", String.valueOf(this._DistributionOption), false);
        helper.addChild(marshalTo, "ns9:CustomerNumber", String.valueOf(this._CustomerNumber), false);
        helper.addChild(marshalTo, "ns9:NotificationPreference", String.valueOf(this._NotificationPreference), false);
        helper.addChild(marshalTo, "ns9:SourceOrganization", String.valueOf(this._SourceOrganization), false);
    }
}
