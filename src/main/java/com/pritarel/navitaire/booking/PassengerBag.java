/*
 * Carries one baggage record of a passenger as it is read from and written to SOAP XML. load maps
 * each named child element to a typed field (Long, String, Date, Integer or Boolean) through
 * WSHelper's getters, and fillXML writes the fields back as ns9-prefixed children in the same
 * order. The date's text form is handled by WSHelper in both directions. loadFrom returns null for
 * a null element and otherwise loads a new instance, inherited StateMessage part first.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class PassengerBag extends StateMessage {
    private Long _BaggageID;
    private String _OSTag;
    private Date _OSTagDate;
    private String _StationCode;
    private Integer _Weight;
    private String _WeightType;
    private String _TaggedToStation;
    private String _TaggedToFlightNumber;
    private Boolean _LRTIndicator;
    private String _BaggageType;

    public Long getBaggageID() {
        return this._BaggageID;
    }

    public void setBaggageID(Long arg) {
        this._BaggageID = arg;
    }

    public String getOSTag() {
        return this._OSTag;
    }

    public void setOSTag(String arg) {
        this._OSTag = arg;
    }

    public Date getOSTagDate() {
        return this._OSTagDate;
    }

    public void setOSTagDate(Date arg) {
        this._OSTagDate = arg;
    }

    public String getStationCode() {
        return this._StationCode;
    }

    public void setStationCode(String arg) {
        this._StationCode = arg;
    }

    public Integer getWeight() {
        return this._Weight;
    }

    public void setWeight(Integer arg) {
        this._Weight = arg;
    }

    public String getWeightType() {
        return this._WeightType;
    }

    public void setWeightType(String arg) {
        this._WeightType = arg;
    }

    public String getTaggedToStation() {
        return this._TaggedToStation;
    }

    public void setTaggedToStation(String arg) {
        this._TaggedToStation = arg;
    }

    public String getTaggedToFlightNumber() {
        return this._TaggedToFlightNumber;
    }

    public void setTaggedToFlightNumber(String arg) {
        this._TaggedToFlightNumber = arg;
    }

    public Boolean getLRTIndicator() {
        return this._LRTIndicator;
    }

    public void setLRTIndicator(Boolean arg) {
        this._LRTIndicator = arg;
    }

    public String getBaggageType() {
        return this._BaggageType;
    }

    public void setBaggageType(String arg) {
        this._BaggageType = arg;
    }

    /**
     * Returns null for a null element. Otherwise it builds and loads a new bag, so each call gives
     * an independent object.
     */
    public static PassengerBag loadFrom(Element el) {
        if (el == null)
            return null;
        PassengerBag r = new PassengerBag();
        r.load(el);
        return r;
    }

    @Override
    protected void load(Element el) {
        // The inherited part is read before the bag's own fields.
        super.load(el);

        this.setBaggageID(WSHelper.getLong(el, "BaggageID", false));

        this.setOSTag(WSHelper.getString(el, "OSTag", false));

        // The field holds whatever Date WSHelper.getDate produces for the tag. Its text form is
        // not parsed in this class.
        this.setOSTagDate(WSHelper.getDate(el, "OSTagDate", false));

        this.setStationCode(WSHelper.getString(el, "StationCode", false));

        this.setWeight(WSHelper.getInteger(el, "Weight", false));

        this.setWeightType(WSHelper.getString(el, "WeightType", false));

        this.setTaggedToStation(WSHelper.getString(el, "TaggedToStation", false));

        this.setTaggedToFlightNumber(WSHelper.getString(el, "TaggedToFlightNumber", false));

        this.setLRTIndicator(WSHelper.getBoolean(el, "LRTIndicator", false));

        this.setBaggageType(WSHelper.getString(el, "BaggageType", false));

    }

    @Override
    public Element toXMLElement(WSHelper helper, Element el) {
        Element PassengerBag_el = helper.createElement("ns9:PassengerBag");
        fillXML(helper, PassengerBag_el);
        return PassengerBag_el;
    }

    @Override
    public void fillXML(WSHelper helper, Element root) {
        // Called before the bag tags are added, so the StateMessage children come first.
        super.fillXML(helper, root);
        // Every field except LRTIndicator goes to addChild without a null check, so each of these
        // tags is handed to the helper on every call.
        helper.addChild(root, "ns9:BaggageID", String.valueOf(this._BaggageID), false);

        helper.addChild(root, "ns9:OSTag", String.valueOf(this._OSTag), false);

        // Uses helper.stringValueOf rather than String.valueOf, so the date is turned back into
        // text by WSHelper, the same class that parsed it in load.
        helper.addChild(root, "ns9:OSTagDate", helper.stringValueOf(this._OSTagDate), false);

        helper.addChild(root, "ns9:StationCode", String.valueOf(this._StationCode), false);

        helper.addChild(root, "ns9:Weight", String.valueOf(this._Weight), false);

        helper.addChild(root, "ns9:WeightType", String.valueOf(this._WeightType), false);

        helper.addChild(root, "ns9:TaggedToStation", String.valueOf(this._TaggedToStation), false);

        helper.addChild(root, "ns9:TaggedToFlightNumber", String.valueOf(this._TaggedToFlightNumber), false);

        // The null check guards the unboxing in the ternary, so LRTIndicator is the only tag here
        // left out when unset. A set value is written as true or false.
        if (this._LRTIndicator != null) {
            helper.addChild(root, "ns9:LRTIndicator", (this._LRTIndicator ? "true" : "false"), false);
        }

        // Written after LRTIndicator, which keeps the write order the same as the read order in
        // load.
        helper.addChild(root, "ns9:BaggageType", String.valueOf(this._BaggageType), false);

    }

}
