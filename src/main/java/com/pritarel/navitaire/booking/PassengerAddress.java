/*
 * Carries one passenger address as eleven string fields. load reads them from named child elements
 * and fillXML writes them back as ns9-prefixed children. Each field maps to a tag of the same name
 * both ways. loadFrom is the entry point: it returns null for a null element, and otherwise it
 * builds a new instance and runs load, which reads the inherited StateMessage part first.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class PassengerAddress extends StateMessage {
    private String _TypeCode;
    private String _StationCode;
    private String _CompanyName;
    private String _AddressLine1;
    private String _AddressLine2;
    private String _AddressLine3;
    private String _City;
    private String _ProvinceState;
    private String _PostalCode;
    private String _CountryCode;
    private String _Phone;

    public String getTypeCode() {
        return this._TypeCode;
    }

    public void setTypeCode(String arg) {
        this._TypeCode = arg;
    }

    public String getStationCode() {
        return this._StationCode;
    }

    public void setStationCode(String arg) {
        this._StationCode = arg;
    }

    public String getCompanyName() {
        return this._CompanyName;
    }

    public void setCompanyName(String arg) {
        this._CompanyName = arg;
    }

    public String getAddressLine1() {
        return this._AddressLine1;
    }

    public void setAddressLine1(String arg) {
        this._AddressLine1 = arg;
    }

    public String getAddressLine2() {
        return this._AddressLine2;
    }

    public void setAddressLine2(String arg) {
        this._AddressLine2 = arg;
    }

    public String getAddressLine3() {
        return this._AddressLine3;
    }

    public void setAddressLine3(String arg) {
        this._AddressLine3 = arg;
    }

    public String getCity() {
        return this._City;
    }

    public void setCity(String arg) {
        this._City = arg;
    }

    public String getProvinceState() {
        return this._ProvinceState;
    }

    public void setProvinceState(String arg) {
        this._ProvinceState = arg;
    }

    public String getPostalCode() {
        return this._PostalCode;
    }

    public void setPostalCode(String arg) {
        this._PostalCode = arg;
    }

    public String getCountryCode() {
        return this._CountryCode;
    }

    public void setCountryCode(String arg) {
        this._CountryCode = arg;
    }

    public String getPhone() {
        return this._Phone;
    }

    public void setPhone(String arg) {
        this._Phone = arg;
    }

    /**
     * A null element gives null rather than an empty address. Any non-null element always yields a
     * new object, so a caller looping over address children gets one result per child.
     */
    public static PassengerAddress loadFrom(Element el) {
        if (el == null)
            return null;
        PassengerAddress r = new PassengerAddress();
        r.load(el);
        return r;
    }

    @Override
    protected void load(Element el) {
        // Runs first, so the inherited fields are filled before the address fields.
        super.load(el);

        // Every field, codes included, is read as a plain string with the same false flag. No
        // parsing, trimming or validation happens here, and each field holds exactly what
        // WSHelper.getString returns.
        this.setTypeCode(WSHelper.getString(el, "TypeCode", false));

        this.setStationCode(WSHelper.getString(el, "StationCode", false));

        this.setCompanyName(WSHelper.getString(el, "CompanyName", false));

        this.setAddressLine1(WSHelper.getString(el, "AddressLine1", false));

        this.setAddressLine2(WSHelper.getString(el, "AddressLine2", false));

        this.setAddressLine3(WSHelper.getString(el, "AddressLine3", false));

        this.setCity(WSHelper.getString(el, "City", false));

        this.setProvinceState(WSHelper.getString(el, "ProvinceState", false));

        this.setPostalCode(WSHelper.getString(el, "PostalCode", false));

        this.setCountryCode(WSHelper.getString(el, "CountryCode", false));

        this.setPhone(WSHelper.getString(el, "Phone", false));

    }

    @Override
    public Element toXMLElement(WSHelper helper, Element el) {
        // Creates a fresh ns9:PassengerAddress element. fillXML then adds the inherited children
        // to it, followed by the address tags.
        Element PassengerAddress_el = helper.createElement("ns9:PassengerAddress");
        fillXML(helper, PassengerAddress_el);
        return PassengerAddress_el;
    }

    /**
     * Unlike the other classes, this one writes every field through addChildOrEmpty. The output
     * carries all eleven address tags in this fixed order.
     */
    @Override
    public void fillXML(WSHelper helper, Element root) {
        // Runs before the address tags, so the StateMessage children are added ahead of them.
        super.fillXML(helper, root);
        // Values are passed as they are, with no String.valueOf, so a null field reaches
        // addChildOrEmpty as null and that method decides what to write.
        helper.addChildOrEmpty(root, "ns9:TypeCode", this._TypeCode, false);

        helper.addChildOrEmpty(root, "ns9:StationCode", this._StationCode, false);

        helper.addChildOrEmpty(root, "ns9:CompanyName", this._CompanyName, false);

        helper.addChildOrEmpty(root, "ns9:AddressLine1", this._AddressLine1, false);

        helper.addChildOrEmpty(root, "ns9:AddressLine2", this._AddressLine2, false);

        helper.addChildOrEmpty(root, "ns9:AddressLine3", this._AddressLine3, false);

        helper.addChildOrEmpty(root, "ns9:City", this._City, false);

        helper.addChildOrEmpty(root, "ns9:ProvinceState", this._ProvinceState, false);

        helper.addChildOrEmpty(root, "ns9:PostalCode", this._PostalCode, false);

        helper.addChildOrEmpty(root, "ns9:CountryCode", this._CountryCode, false);

        helper.addChildOrEmpty(root, "ns9:Phone", this._Phone, false);

    }

}
