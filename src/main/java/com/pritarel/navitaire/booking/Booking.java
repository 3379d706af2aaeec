/*
 * Holds one booking as it is read from and written to an XML message: scalar codes and
 * identifiers, single nested objects, and six child lists. The static loadFrom builds an instance
 * from a DOM element by calling load. load lets ServiceMessage read its part first, then fills
 * each field through WSHelper lookups and each nested type's own loadFrom. toXMLElement and
 * fillXML go the other way and write the fields back as ns9-prefixed children. Deprecated helpers
 * filter passengers by type code and total passenger fee charges for chosen flights.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Booking extends ServiceMessage {

    public String getState() {
        return _State;
    }

    public void setState(String _State) {
        this._State = _State;
    }

    public String getRecordLocator() {
        return _RecordLocator;
    }

    public void setRecordLocator(String _RecordLocator) {
        this._RecordLocator = _RecordLocator;
    }

    public String getCurrencyCode() {
        return _CurrencyCode;
    }

    public void setCurrencyCode(String _CurrencyCode) {
        this._CurrencyCode = _CurrencyCode;
    }

    public Integer getPaxCount() {
        return _PaxCount;
    }

    public void setPaxCount(Integer _PaxCount) {
        this._PaxCount = _PaxCount;
    }

    public String getSystemCode() {
        return _SystemCode;
    }

    public void setSystemCode(String _SystemCode) {
        this._SystemCode = _SystemCode;
    }

    public Long getBookingID() {
        return _BookingID;
    }

    public void setBookingID(Long _BookingID) {
        this._BookingID = _BookingID;
    }

    public Long getBookingParentID() {
        return _BookingParentID;
    }

    public void setBookingParentID(Long _BookingParentID) {
        this._BookingParentID = _BookingParentID;
    }

    public String getParentRecordLocator() {
        return _ParentRecordLocator;
    }

    public void setParentRecordLocator(String _ParentRecordLocator) {
        this._ParentRecordLocator = _ParentRecordLocator;
    }

    public String getBookingChangeCode() {
        return _BookingChangeCode;
    }

    public void setBookingChangeCode(String _BookingChangeCode) {
        this._BookingChangeCode = _BookingChangeCode;
    }

    public String getGroupName() {
        return _GroupName;
    }

    public void setGroupName(String _GroupName) {
        this._GroupName = _GroupName;
    }

    public BookingInfo getBookingInfo() {
        return _BookingInfo;
    }

    public void setBookingInfo(BookingInfo _BookingInfo) {
        this._BookingInfo = _BookingInfo;
    }

    public PointOfSale getPOS() {
        return _POS;
    }

    public void setPOS(PointOfSale _POS) {
        this._POS = _POS;
    }

    public PointOfSale getSourcePOS() {
        return _SourcePOS;
    }

    public void setSourcePOS(PointOfSale _SourcePOS) {
        this._SourcePOS = _SourcePOS;
    }

    public TypeOfSale getTypeOfSale() {
        return _TypeOfSale;
    }

    public void setTypeOfSale(TypeOfSale _TypeOfSale) {
        this._TypeOfSale = _TypeOfSale;
    }

    public BookingHold getBookingHold() {
        return _BookingHold;
    }

    public void setBookingHold(BookingHold _BookingHold) {
        this._BookingHold = _BookingHold;
    }

    public BookingSum getBookingSum() {
        return _BookingSum;
    }

    public void setBookingSum(BookingSum _BookingSum) {
        this._BookingSum = _BookingSum;
    }

    public ReceivedByInfo getReceivedBy() {
        return _ReceivedBy;
    }

    public void setReceivedBy(ReceivedByInfo _ReceivedBy) {
        this._ReceivedBy = _ReceivedBy;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds to it changes what fillXML later
     * writes.
     */
    public List<Passenger> getPassengers() {
        return _Passengers;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show through here.
     */
    public void setPassengers(List<Passenger> _Passengers) {
        this._Passengers = _Passengers;
    }

    public List<Journey> getJourneys() {
        return _Journeys;
    }

    public void setJourneys(List<Journey> _Journeys) {
        this._Journeys = _Journeys;
    }

    public List<BookingComment> getBookingComments() {
        return _BookingComments;
    }

    public void setBookingComments(List<BookingComment> _BookingComments) {
        this._BookingComments = _BookingComments;
    }

    public List<BookingContact> getBookingContacts() {
        return _BookingContacts;
    }

    public void setBookingContacts(List<BookingContact> _BookingContacts) {
        this._BookingContacts = _BookingContacts;
    }

    public List<Payment> getPayments() {
        return _Payments;
    }

    public void setPayments(List<Payment> _Payments) {
        this._Payments = _Payments;
    }

    public List<BookingComponent> getBookingComponents() {
        return _BookingComponents;
    }

    public void setBookingComponents(List<BookingComponent> _BookingComponents) {
        this._BookingComponents = _BookingComponents;
    }

    public String getNumericRecordLocator() {
        return _NumericRecordLocator;
    }

    public void setNumericRecordLocator(String _NumericRecordLocator) {
        this._NumericRecordLocator = _NumericRecordLocator;
    }

    /**
     * The scalar and nested fields stay null until load or a setter assigns them.
     */
    private String _State;
    private String _RecordLocator;
    private String _CurrencyCode;
    private Integer _PaxCount;
    private String _SystemCode;
    private Long _BookingID;
    private Long _BookingParentID;
    private String _ParentRecordLocator;
    private String _BookingChangeCode;
    private String _GroupName;
    private BookingInfo _BookingInfo;
    private PointOfSale _POS;
    private PointOfSale _SourcePOS;
    private TypeOfSale _TypeOfSale;
    private BookingHold _BookingHold;
    private BookingSum _BookingSum;
    private ReceivedByInfo _ReceivedBy;
    /**
     * Each list starts empty rather than null, so load can append without checks and the
     * deprecated helpers can iterate at once. A setter may still swap in another list, or null,
     * which fillXML checks for.
     */
    private List<Passenger> _Passengers = new ArrayList<Passenger>(1);
    private List<Journey> _Journeys = new ArrayList<Journey>();
    private List<BookingComment> _BookingComments = new ArrayList<BookingComment>();
    private List<BookingContact> _BookingContacts = new ArrayList<BookingContact>();
    private List<Payment> _Payments = new ArrayList<Payment>();
    private List<BookingComponent> _BookingComponents = new ArrayList<BookingComponent>();
    private String _NumericRecordLocator;

    /**
     * A null element yields null rather than an empty Booking. Otherwise a new instance is filled
     * by load, so its lists start empty.
     */
    public static Booking loadFrom(Element e)
    {
        if(e == null) {
            return null;
        }
        Booking w = new Booking();
        w.load(e);
        return w;
    }

    /**
     * The ServiceMessage part is read first, then every Booking field in turn. Scalars use
     * WSHelper's typed getters, and nested objects are handed to their own loadFrom along with the
     * child element found by WSHelper.getElement.
     */
    protected void load(Element e) {
        super.load(e);
        this.setState(WSHelper.getString(e, "State", false));
        this.setRecordLocator(WSHelper.getString(e, "RecordLocator", false));
        this.setCurrencyCode(WSHelper.getString(e, "CurrencyCode", false));
        this.setPaxCount(WSHelper.getInteger(e, "PaxCount", false));
        this.setSystemCode(WSHelper.getString(e, "SystemCode", false));
        this.setBookingID(WSHelper.getLong(e, "BookingID", false));
        this.setBookingParentID(WSHelper.getLong(e, "BookingParentID", false));
        this.setParentRecordLocator(WSHelper.getString(e, "ParentRecordLocator", false));
        this.setBookingChangeCode(WSHelper.getString(e, "BookingChangeCode", false));
        this.setGroupName(WSHelper.getString(e, "GroupName", false));
        this.setBookingInfo(BookingInfo.loadFrom(WSHelper.getElement(e, "BookingInfo")));
        this.setPOS(PointOfSale.loadFrom(WSHelper.getElement(e, "POS")));
        this.setSourcePOS(PointOfSale.loadFrom(WSHelper.getElement(e, "SourcePOS")));
        this.setTypeOfSale(TypeOfSale.loadFrom(WSHelper.getElement(e, "TypeOfSale")));
        this.setBookingHold(BookingHold.loadFrom(WSHelper.getElement(e, "BookingHold")));
        this.setBookingSum(BookingSum.loadFrom(WSHelper.getElement(e, "BookingSum")));
        this.setSourcePOS(PointOfSale.loadFrom(WSHelper.getElement(e, "SourcePOS")));
        this.setReceivedBy(ReceivedByInfo.loadFrom(WSHelper.getElement(e, "ReceivedBy")));

        // Each list block appends to the list created at field initialisation. A null NodeList
        // skips the block and leaves the list as it was. Calling load a second time on the same
        // instance would add the items again.
        NodeList PassengersList =  WSHelper.getElementChildren(e, "Passengers");
        if(PassengersList != null) {
            for (int i = 0; i < PassengersList.getLength(); i++) {
                // The cast relies on each node returned for the list being an Element.
                Element item = (Element) PassengersList.item(i);
                _Passengers.add(Passenger.loadFrom(item));
            }
        }

        NodeList JourneysList =  WSHelper.getElementChildren(e, "Journeys");
        if(JourneysList != null) {
            for (int i = 0; i < JourneysList.getLength(); i++) {
                Element item = (Element) JourneysList.item(i);
                _Journeys.add(Journey.loadFrom(item));
            }
        }

        NodeList BookingCommentsList =  WSHelper.getElementChildren(e, "BookingComments");
        if(BookingCommentsList != null) {
            for (int i = 0; i < BookingCommentsList.getLength(); i++) {
                Element item = (Element) BookingCommentsList.item(i);
                _BookingComments.add(BookingComment.loadFrom(item));
            }
        }

        NodeList BookingContactsList =  WSHelper.getElementChildren(e, "BookingContacts");
        if(BookingContactsList != null) {
            for (int i = 0; i < BookingContactsList.getLength(); i++) {
                Element item = (Element) BookingContactsList.item(i);
                _BookingContacts.add(BookingContact.loadFrom(item));
            }
        }

        NodeList PaymentsList =  WSHelper.getElementChildren(e, "Payments");
        if(PaymentsList != null) {
            for (int i = 0; i < PaymentsList.getLength(); i++) {
                Element item = (Element) PaymentsList.item(i);
                _Payments.add(Payment.loadFrom(item));
            }
        }

        NodeList BookingComponentsList =  WSHelper.getElementChildren(e, "BookingComponents");
        if(BookingComponentsList != null) {
            for (int i = 0; i < BookingComponentsList.getLength(); i++) {
                Element item = (Element) BookingComponentsList.item(i);
                _BookingComponents.add(BookingComponent.loadFrom(item));
            }
        }

        this.setNumericRecordLocator(WSHelper.getString(e, "NumericRecordLocator", false));
    }

    @Override
    public Element toXMLElement(WSHelper h, Element root) {
        Element e = h.createElement("ns9:Booking");
        fillXML(h, e);
        return e;
    }

    @Override
    public void fillXML(WSHelper h, Element e) {
        super.fillXML(h, e);

        // Scalar fields are passed to addChild on every call, each turned to text with
        // String.valueOf, so a PaxCount of 3 becomes "3".
        h.addChild(e, "ns9:State", String.valueOf(_State), false);
        h.addChild(e, "ns9:RecordLocator", String.valueOf(_RecordLocator), false);
        h.addChild(e, "ns9:CurrencyCode", String.valueOf(_CurrencyCode), false);
        h.addChild(e, "ns9:PaxCount", String.valueOf(_PaxCount), false);
        h.addChild(e, "ns9:SystemCode", String.valueOf(_SystemCode), false);
        h.addChild(e, "ns9:BookingID", String.valueOf(_BookingID), false);
        h.addChild(e, "ns9:BookingParentID", String.valueOf(_BookingParentID), false);
        h.addChild(e, "ns9:ParentRecordLocator", String.valueOf(_ParentRecordLocator), false);
        h.addChild(e, "ns9:BookingChangeCode", String.valueOf(_BookingChangeCode), false);
        h.addChild(e, "ns9:GroupName", String.valueOf(_GroupName), false);
        // Nested objects are added only when present, each under its own ns9 element name through
        // addChildNode.
        if(_BookingInfo != null) {
            h.addChildNode(e, "ns9:BookingInfo", null, _BookingInfo);
        }
        if(_POS != null) {
            h.addChildNode(e, "ns9:POS", null, _POS);
        }
        if(_SourcePOS != null) {
            h.addChildNode(e, "ns9:SourcePOS", null, _SourcePOS);
        }
        if(_TypeOfSale != null) {
            h.addChildNode(e, "ns9:TypeOfSale", null, _TypeOfSale);
        }
        if(_BookingHold != null) {
            h.addChildNode(e, "ns9:BookingHold", null, _BookingHold);
        }
        if(_BookingSum != null) {
            h.addChildNode(e, "ns9:BookingSum", null, _BookingSum);
        }
        if(_ReceivedBy != null) {
            h.addChildNode(e, "ns9:ReceivedBy", null, _ReceivedBy);
        }
        // A list is written whenever its reference is non-null, so the empty list from field
        // initialisation still reaches addChildArray.
        if(_Passengers != null) {
            h.addChildArray(e, "ns9:Passengers", _Passengers);
        }
        if(_Journeys != null) {
            h.addChildArray(e, "ns9:Journeys", _Journeys);
        }
        if(_BookingComments != null) {
            h.addChildArray(e, "ns9:BookingComments", _BookingComments);
        }
        if(_BookingContacts != null) {
            h.addChildArray(e, "ns9:BookingContacts", _BookingContacts);
        }
        if(_Payments != null) {
            h.addChildArray(e, "ns9:Payments", _Payments);
        }
        if(_BookingComponents != null) {
            h.addChildArray(e, "ns9:BookingComponents", _BookingComponents);
        }
        h.addChild(e, "ns9:NumericRecordLocator", String.valueOf(_NumericRecordLocator), false);
    }

    @Deprecated
    public List<Passenger> getAdults() {
        return getPassengerOfType("ADT");
    }

    @Deprecated
    public List<Passenger> getChildren() {
        return getPassengerOfType("CHD");
    }

    @Deprecated
    private List<Passenger> getPassengerOfType(String adt) {
        List<Passenger> list = new ArrayList<Passenger>();
        for (Passenger p: _Passengers) {
            if(p.getPassengerTypeInfos().get(0).getPaxType().equals(adt)) {
                list.add(p);
            }
        }
        return list;
    }

    @Deprecated
    public BigDecimal getSeatFees(Set<String> flightReferences) {
        BigDecimal sum = BigDecimal.ZERO;
        for(Passenger p : _Passengers) {
            for(PassengerFee f : p.getPassengerFees()) {
                if(f.getFeeCode().equals("SEAT")) {
                    if(flightReferences.contains(f.getFlightReference())) {
                        for(BookingServiceCharge s : f.getServiceCharges()) {
                            // BigDecimal is immutable, so the result of add must be assigned back
                            // to sum.
                            sum = sum.add(s.Amount);
                        }
                    }
                }
            }
        }
        return sum;
    }

    @Deprecated
    public BigDecimal getSSRCharges(Set<String> flightReferences)
    {
        BigDecimal sum = BigDecimal.ZERO;
        for(Passenger p : _Passengers) {
            for(PassengerFee f : p.getPassengerFees()) {
                if(!f.getFeeCode().equals("SEAT")) {
                    if(flightReferences.contains(f.getFlightReference())) {
                        for(BookingServiceCharge s : f.getServiceCharges()) {
                            sum = sum.add(s.Amount);
                        }
                    }
                }
            }
        }
        return sum;
    }
}
