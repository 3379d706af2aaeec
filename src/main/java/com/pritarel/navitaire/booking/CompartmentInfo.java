/*
 * Models one compartment of a seat map: its designator, deck, size, available units, orientation,
 * sequence, its seats and three property collections. loadFrom parses a DOM element into a new
 * instance. There, load reads the scalars by child name through WSHelper and appends each child of
 * the Seats, PropertyBits and PropertyInts wrappers to the lists. fillXML writes the same data
 * back as ns9 children in a fixed order, and toXMLElement wraps that output in an
 * ns9:CompartmentInfo element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CompartmentInfo extends WSObject {
    private String _CompartmentDesignator;
    private Integer _Deck;
    private Integer _Length;
    private Integer _Width;
    private Integer _AvailableUnits;
    private Integer _Orientation;
    private Integer _Sequence;
    /**
     * The three lists start empty rather than null, so getters return an empty list for an
     * instance that was never loaded, and load can append without a null check.
     */
    private List<SeatInfo> _Seats = new ArrayList<SeatInfo>();
    private List<Integer> _PropertyBits = new ArrayList<Integer>();
    private List<Integer> _PropertyInts = new ArrayList<Integer>();
    private Date _PropertyTimestamp;

    public CompartmentInfo() {
    }

    public String getCompartmentDesignator() {
        return this._CompartmentDesignator;
    }

    public void setCompartmentDesignator(String value) {
        this._CompartmentDesignator = value;
    }

    public Integer getDeck() {
        return this._Deck;
    }

    public void setDeck(Integer value) {
        this._Deck = value;
    }

    public Integer getLength() {
        return this._Length;
    }

    public void setLength(Integer value) {
        this._Length = value;
    }

    public Integer getWidth() {
        return this._Width;
    }

    public void setWidth(Integer value) {
        this._Width = value;
    }

    public Integer getAvailableUnits() {
        return this._AvailableUnits;
    }

    public void setAvailableUnits(Integer value) {
        this._AvailableUnits = value;
    }

    public Integer getOrientation() {
        return this._Orientation;
    }

    public void setOrientation(Integer value) {
        this._Orientation = value;
    }

    public Integer getSequence() {
        return this._Sequence;
    }

    public void setSequence(Integer value) {
        this._Sequence = value;
    }

    public List<SeatInfo> getSeats() {
        return this._Seats;
    }

    public void setSeats(List<SeatInfo> value) {
        this._Seats = value;
    }

    public List<Integer> getPropertyBits() {
        return this._PropertyBits;
    }

    public void setPropertyBits(List<Integer> value) {
        this._PropertyBits = value;
    }

    public List<Integer> getPropertyInts() {
        return this._PropertyInts;
    }

    public void setPropertyInts(List<Integer> value) {
        this._PropertyInts = value;
    }

    public Date getPropertyTimestamp() {
        return this._PropertyTimestamp;
    }

    public void setPropertyTimestamp(Date value) {
        this._PropertyTimestamp = value;
    }

    /**
     * A null element gives null; otherwise load runs on a new instance, so its lists hold only
     * this element's children.
     */
    public static CompartmentInfo loadFrom(Element source) {
        if (source == null)
            return null;
        CompartmentInfo ci = new CompartmentInfo();
        ci.load(source);
        return ci;
    }

    protected void load(Element source) {
        NodeList l;
        this.setCompartmentDesignator(WSHelper.getString(source, "CompartmentDesignator", false));
        this.setDeck(WSHelper.getInteger(source, "Deck", false));
        this.setLength(WSHelper.getInteger(source, "Length", false));
        this.setWidth(WSHelper.getInteger(source, "Width", false));
        this.setAvailableUnits(WSHelper.getInteger(source, "AvailableUnits", false));
        this.setOrientation(WSHelper.getInteger(source, "Orientation", false));
        this.setSequence(WSHelper.getInteger(source, "Sequence", false));
        // When getElementChildren returns null, the seat list is left as it was; every child that
        // is present becomes one SeatInfo, in document order.
        l = WSHelper.getElementChildren(source, "Seats");
        if (l != null) {
            for (int i = 0; i < l.getLength(); i++) {
                Element item = (Element) l.item(i);
                // load appends instead of replacing, so running it twice on the same object would
                // list every seat twice.
                this._Seats.add(SeatInfo.loadFrom(item));
            }
        }
        l = WSHelper.getElementChildren(source, "PropertyBits");
        if (l != null)
            for (int i = 0; i < l.getLength(); i++) {
                Element item = (Element) l.item(i);
                // Each item is read with a null child name, unlike the named lookups above, and
                // the resulting Integer is appended in document order.
                this._PropertyBits.add(WSHelper.getInteger(item, null, false));
            }
        l = WSHelper.getElementChildren(source, "PropertyInts");
        if (l != null)
            for (int i = 0; i < l.getLength(); i++) {
                Element item = (Element) l.item(i);
                this._PropertyInts.add(WSHelper.getInteger(item, null, false));
            }

        this.setPropertyTimestamp(WSHelper.getDate(source, "PropertyTimestamp", false));
    }

    public Element toXMLElement(WSHelper helper, Element root) {
        Element node = helper.createElement("ns9:CompartmentInfo");
        this.fillXML(helper, node);
        return node;
    }

    /**
     * Scalars are written without a null check through String.valueOf, so an unset field such as a
     * null Deck goes out as the text null. The lists are written only when non-null, and the
     * timestamp is formatted by helper.stringValueOf.
     */
    public void fillXML(WSHelper helper, Element node) {
        helper.addChild(node, "ns9:CompartmentDesignator", String.valueOf(_CompartmentDesignator), false);
        helper.addChild(node, "ns9:Deck", String.valueOf(_Deck), false);
        helper.addChild(node, "ns9:Length", String.valueOf(_Length), false);
        helper.addChild(node, "ns9:Width", String.valueOf(_Width), false);
        helper.addChild(node, "ns9:AvailableUnits", String.valueOf(_AvailableUnits), false);
        helper.addChild(node, "ns9:Orientation", String.valueOf(_Orientation), false);
        helper.addChild(node, "ns9:Sequence", String.valueOf(_Sequence), false);
        if (_Seats != null) {
            helper.addChildArray(node, "ns9:Seats", _Seats);
        }

        if (_PropertyBits != null) {
            // The integer lists pass an explicit item type, ns4:unsignedInt here and ns4:int for
            // PropertyInts, whereas the seat list uses the form without one.
            helper.addChildArray(node, "ns9:PropertyBits", "ns4:unsignedInt", _PropertyBits);
        }

        if (_PropertyInts != null) {
            helper.addChildArray(node, "ns9:PropertyInts", "ns4:int", _PropertyInts);
        }

        helper.addChild(node, "ns9:PropertyTimestamp", helper.stringValueOf(_PropertyTimestamp), false);
    }
}
