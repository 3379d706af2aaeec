/*
 * Holds one passenger of a booking as it is read from and written to SOAP XML. load fills the
 * fields from the named children of a DOM element, and fillXML writes them back as ns9-prefixed
 * children. Plain values come through WSHelper's typed getters. Each repeated group is walked
 * child by child and built by the matching type's loadFrom, and each single nested object is built
 * from one named child. Lists start empty and load only appends to them, so loadFrom, which makes
 * a fresh instance, yields exactly the entries found in the element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Passenger extends StateMessage {
    /**
     * Every list field starts as an empty ArrayList, so load can append without a null check. A
     * setter can replace a list with another one or with null, and fillXML skips a null list.
     */
    private List<PassengerProgram> _PassengerPrograms = new ArrayList<>();
    private String _CustomerNumber;
    private Integer _PassengerNumber;
    private Integer _FamilyNumber;
    private String _PaxDiscountCode;
    /**
     * The lists built with capacity 1 still grow as needed; the capacity only sizes the first
     * allocation.
     */
    private List<BookingName> _Names = new ArrayList<>(1);
    /**
     * Several values come in both a single and a list form (_Infant and _PassengerInfants,
     * _PassengerInfo and _PassengerInfos, _PassengerTypeInfo and _PassengerTypeInfos,
     * _PassengerProgram and _PassengerPrograms). Each form is bound to its own tag, and loading
     * one never fills the other.
     */
    private PassengerInfant _Infant;
    private PassengerInfo _PassengerInfo;
    private PassengerProgram _PassengerProgram;
    private List<PassengerFee> _PassengerFees = new ArrayList<>();
    private List<PassengerAddress> _PassengerAddresses = new ArrayList<>(1);
    private List<PassengerTravelDocument> _PassengerTravelDocuments = new ArrayList<>(1);
    private List<PassengerBag> _PassengerBags = new ArrayList<>(1);
    private Long _PassengerID;
    /**
     * _PsuedoPassenger and _PseudoPassenger are separate fields read from and written to separate
     * tags, PsuedoPassenger and PseudoPassenger, so setting one leaves the other unchanged.
     */
    private Boolean _PsuedoPassenger;
    private List<PassengerTypeInfo> _PassengerTypeInfos = new ArrayList<>(1);
    private PassengerTypeInfo _PassengerTypeInfo;
    private List<PassengerInfo> _PassengerInfos = new ArrayList<>(1);
    private List<PassengerInfant> _PassengerInfants = new ArrayList<>(1);
    private Boolean _PseudoPassenger;

    public List<PassengerProgram> getPassengerPrograms() {
        return this._PassengerPrograms;
    }

    public void setPassengerPrograms(List<PassengerProgram> arg) {
        this._PassengerPrograms = arg;
    }

    public String getCustomerNumber() {
        return this._CustomerNumber;
    }

    public void setCustomerNumber(String arg) {
        this._CustomerNumber = arg;
    }

    public Integer getPassengerNumber() {
        return this._PassengerNumber;
    }

    public void setPassengerNumber(Integer arg) {
        this._PassengerNumber = arg;
    }

    public Integer getFamilyNumber() {
        return this._FamilyNumber;
    }

    public void setFamilyNumber(Integer arg) {
        this._FamilyNumber = arg;
    }

    public String getPaxDiscountCode() {
        return this._PaxDiscountCode;
    }

    public void setPaxDiscountCode(String arg) {
        this._PaxDiscountCode = arg;
    }

    public List<BookingName> getNames() {
        return this._Names;
    }

    public void setNames(List<BookingName> arg) {
        this._Names = arg;
    }

    public PassengerInfant getInfant() {
        return this._Infant;
    }

    public void setInfant(PassengerInfant arg) {
        this._Infant = arg;
    }

    public PassengerInfo getPassengerInfo() {
        return this._PassengerInfo;
    }

    public void setPassengerInfo(PassengerInfo arg) {
        this._PassengerInfo = arg;
    }

    public PassengerProgram getPassengerProgram() {
        return this._PassengerProgram;
    }

    public void setPassengerProgram(PassengerProgram arg) {
        this._PassengerProgram = arg;
    }

    public List<PassengerFee> getPassengerFees() {
        return this._PassengerFees;
    }

    public void setPassengerFees(List<PassengerFee> arg) {
        this._PassengerFees = arg;
    }

    public List<PassengerAddress> getPassengerAddresses() {
        return this._PassengerAddresses;
    }

    public void setPassengerAddresses(List<PassengerAddress> arg) {
        this._PassengerAddresses = arg;
    }

    public List<PassengerTravelDocument> getPassengerTravelDocuments() {
        return this._PassengerTravelDocuments;
    }

    public void setPassengerTravelDocuments(List<PassengerTravelDocument> arg) {
        this._PassengerTravelDocuments = arg;
    }

    public List<PassengerBag> getPassengerBags() {
        return this._PassengerBags;
    }

    public void setPassengerBags(List<PassengerBag> arg) {
        this._PassengerBags = arg;
    }

    public Long getPassengerID() {
        return this._PassengerID;
    }

    public void setPassengerID(Long arg) {
        this._PassengerID = arg;
    }

    public Boolean getPsuedoPassenger() {
        return this._PsuedoPassenger;
    }

    public void setPsuedoPassenger(Boolean arg) {
        this._PsuedoPassenger = arg;
    }

    public List<PassengerTypeInfo> getPassengerTypeInfos() {
        return this._PassengerTypeInfos;
    }

    public void setPassengerTypeInfos(List<PassengerTypeInfo> arg) {
        this._PassengerTypeInfos = arg;
    }

    public PassengerTypeInfo getPassengerTypeInfo() {
        return this._PassengerTypeInfo;
    }

    public void setPassengerTypeInfo(PassengerTypeInfo arg) {
        this._PassengerTypeInfo = arg;
    }

    public List<PassengerInfo> getPassengerInfos() {
        return this._PassengerInfos;
    }

    public void setPassengerInfos(List<PassengerInfo> arg) {
        this._PassengerInfos = arg;
    }

    public List<PassengerInfant> getPassengerInfants() {
        return this._PassengerInfants;
    }

    public void setPassengerInfants(List<PassengerInfant> arg) {
        this._PassengerInfants = arg;
    }

    public Boolean getPseudoPassenger() {
        return this._PseudoPassenger;
    }

    public void setPseudoPassenger(Boolean arg) {
        this._PseudoPassenger = arg;
    }

    /**
     * Returns null for a null element, so callers can pass a lookup result straight in. Otherwise
     * it builds a new Passenger whose lists are still empty, and load appends to them.
     */
    public static Passenger loadFrom(Element el) {
        if (el == null)
            return null;
        Passenger r = new Passenger();
        r.load(el);
        return r;
    }

    @Override
    protected void load(Element el) {
        // Runs first, so the inherited StateMessage fields are set before any of this class's own
        // fields.
        super.load(el);

        // A null NodeList leaves the list as it was. Otherwise each child becomes one
        // PassengerProgram through loadFrom, in document order, and is appended after whatever the
        // list already holds. Calling load twice on the same object would therefore keep the
        // earlier entries.
        NodeList PassengerPrograms = WSHelper.getElementChildren(el, "PassengerPrograms");
        if (PassengerPrograms != null) {
            for (int i = 0; i < PassengerPrograms.getLength(); ++i) {
                Element e = (Element) PassengerPrograms.item(i);
                this._PassengerPrograms.add(PassengerProgram.loadFrom(e));
            }
        }

        // Every scalar getter here gets the same false flag, and the field takes whatever WSHelper
        // returns for the tag.
        this.setCustomerNumber(WSHelper.getString(el, "CustomerNumber", false));

        this.setPassengerNumber(WSHelper.getInteger(el, "PassengerNumber", false));

        this.setFamilyNumber(WSHelper.getInteger(el, "FamilyNumber", false));

        this.setPaxDiscountCode(WSHelper.getString(el, "PaxDiscountCode", false));

        NodeList Names = WSHelper.getElementChildren(el, "Names");
        if (Names != null) {
            for (int i = 0; i < Names.getLength(); ++i) {
                Element e = (Element) Names.item(i);
                this._Names.add(BookingName.loadFrom(e));
            }
        }

        // PassengerInfant.loadFrom returns null for a null element, so when WSHelper.getElement
        // yields null for a missing Infant child the field stays null. The three nested objects
        // below follow the same rule.
        this.setInfant(PassengerInfant.loadFrom(WSHelper.getElement(el, "Infant")));

        // Read here, right after Infant, but fillXML writes it last, after both passenger flags.
        this.setPassengerTypeInfo(PassengerTypeInfo.loadFrom(WSHelper.getElement(el, "PassengerTypeInfo")));

        this.setPassengerInfo(PassengerInfo.loadFrom(WSHelper.getElement(el, "PassengerInfo")));

        this.setPassengerProgram(PassengerProgram.loadFrom(WSHelper.getElement(el, "PassengerProgram")));

        NodeList PassengerFees = WSHelper.getElementChildren(el, "PassengerFees");
        if (PassengerFees != null) {
            for (int i = 0; i < PassengerFees.getLength(); ++i) {
                Element e = (Element) PassengerFees.item(i);
                this._PassengerFees.add(PassengerFee.loadFrom(e));
            }
        }

        NodeList PassengerAddresses = WSHelper.getElementChildren(el, "PassengerAddresses");
        if (PassengerAddresses != null) {
            for (int i = 0; i < PassengerAddresses.getLength(); ++i) {
                Element e = (Element) PassengerAddresses.item(i);
                this._PassengerAddresses.add(PassengerAddress.loadFrom(e));
            }
        }

        NodeList PassengerTravelDocuments = WSHelper.getElementChildren(el, "PassengerTravelDocuments");
        if (PassengerTravelDocuments != null) {
            for (int i = 0; i < PassengerTravelDocuments.getLength(); ++i) {
                Element e = (Element) PassengerTravelDocuments.item(i);
                this._PassengerTravelDocuments.add(PassengerTravelDocument.loadFrom(e));
            }
        }

        NodeList PassengerBags = WSHelper.getElementChildren(el, "PassengerBags");
        if (PassengerBags != null) {
            for (int i = 0; i < PassengerBags.getLength(); ++i) {
                Element e = (Element) PassengerBags.item(i);
                this._PassengerBags.add(PassengerBag.loadFrom(e));
            }
        }

        this.setPassengerID(WSHelper.getLong(el, "PassengerID", false));

        // Read before the list groups below, although fillXML writes this flag after
        // PassengerInfos.
        this.setPsuedoPassenger(WSHelper.getBoolean(el, "PsuedoPassenger", false));

        NodeList PassengerTypeInfos = WSHelper.getElementChildren(el, "PassengerTypeInfos");
        if (PassengerTypeInfos != null) {
            for (int i = 0; i < PassengerTypeInfos.getLength(); ++i) {
                Element e = (Element) PassengerTypeInfos.item(i);
                this._PassengerTypeInfos.add(PassengerTypeInfo.loadFrom(e));
            }
        }

        NodeList PassengerInfos = WSHelper.getElementChildren(el, "PassengerInfos");
        if (PassengerInfos != null) {
            for (int i = 0; i < PassengerInfos.getLength(); ++i) {
                Element e = (Element) PassengerInfos.item(i);
                this._PassengerInfos.add(PassengerInfo.loadFrom(e));
            }
        }

        NodeList PassengerInfants = WSHelper.getElementChildren(el, "PassengerInfants");
        if (PassengerInfants != null) {
            for (int i = 0; i < PassengerInfants.getLength(); ++i) {
                Element e = (Element) PassengerInfants.item(i);
                this._PassengerInfants.add(PassengerInfant.loadFrom(e));
            }
        }

        this.setPseudoPassenger(WSHelper.getBoolean(el, "PseudoPassenger", false));

    }

    @Override
    public Element toXMLElement(WSHelper helper, Element el) {
        // Creates a fresh ns9:Passenger element, then fillXML adds the inherited children and this
        // class's fields to it.
        Element Passenger_el = helper.createElement("ns9:Passenger");
        fillXML(helper, Passenger_el);
        return Passenger_el;
    }

    @Override
    public void fillXML(WSHelper helper, Element root) {
        // Called before any of this class's children are added, so the StateMessage part comes
        // first.
        super.fillXML(helper, root);
        // A list is written whenever it is non-null, even when empty, so an empty list still
        // reaches addChildArray. Only PassengerInfants further down also needs at least one entry.
        if (this._PassengerPrograms != null) {
            helper.addChildArray(root, "ns9:PassengerPrograms", this._PassengerPrograms);
        }

        // Scalars are passed to addChild on every call with no null check, after conversion with
        // String.valueOf.
        helper.addChild(root, "ns9:CustomerNumber", String.valueOf(this._CustomerNumber), false);

        helper.addChild(root, "ns9:PassengerNumber", String.valueOf(this._PassengerNumber), false);

        helper.addChild(root, "ns9:FamilyNumber", String.valueOf(this._FamilyNumber), false);

        helper.addChild(root, "ns9:PaxDiscountCode", String.valueOf(this._PaxDiscountCode), false);

        if (this._Names != null) {
            helper.addChildArray(root, "ns9:Names", this._Names);
        }

        // Single nested objects are added only when set, which matches load leaving them null when
        // their child element is absent.
        if (this._Infant != null) {
            helper.addChildNode(root, "ns9:Infant", null, this._Infant);
        }

        if (this._PassengerInfo != null) {
            helper.addChildNode(root, "ns9:PassengerInfo", null, this._PassengerInfo);
        }

        if (this._PassengerProgram != null) {
            helper.addChildNode(root, "ns9:PassengerProgram", null, this._PassengerProgram);
        }

        if (this._PassengerFees != null) {
            helper.addChildArray(root, "ns9:PassengerFees", this._PassengerFees);
        }

        if (this._PassengerAddresses != null) {
            helper.addChildArray(root, "ns9:PassengerAddresses", this._PassengerAddresses);
        }

        if (this._PassengerTravelDocuments != null) {
            helper.addChildArray(root, "ns9:PassengerTravelDocuments", this._PassengerTravelDocuments);
        }

        if (this._PassengerBags != null) {
            helper.addChildArray(root, "ns9:PassengerBags", this._PassengerBags);
        }

        helper.addChild(root, "ns9:PassengerID", String.valueOf(this._PassengerID), false);

        if (this._PassengerTypeInfos != null) {
            helper.addChildArray(root, "ns9:PassengerTypeInfos", this._PassengerTypeInfos);
        }

        if (this._PassengerInfos != null) {
            helper.addChildArray(root, "ns9:PassengerInfos", this._PassengerInfos);
        }

        // Unlike the other lists, an empty PassengerInfants list is left out, so this tag is added
        // only when there is at least one infant entry.
        if (this._PassengerInfants != null && !this._PassengerInfants.isEmpty()) {
            helper.addChildArray(root, "ns9:PassengerInfants", this._PassengerInfants);
        }

        // The null check guards the ternary, because unboxing a null Boolean throws
        // NullPointerException. A set value is written as the literal true or false, and an unset
        // flag adds no tag at all.
        if (this._PsuedoPassenger != null) {
            helper.addChild(root, "ns9:PsuedoPassenger", (this._PsuedoPassenger ? "true" : "false"), false);
        }

        if (this._PseudoPassenger != null) {
            helper.addChild(root, "ns9:PseudoPassenger", (this._PseudoPassenger ? "true" : "false"), false);
        }

        // Written last, so its place among the calls differs from load, which reads it right after
        // Infant.
        if (this._PassengerTypeInfo != null) {
            helper.addChildNode(root, "ns9:PassengerTypeInfo", null, this._PassengerTypeInfo);
        }

    }

}
