/*
 * Holds one booking transaction's data: money as BigDecimal, moments as java.util.Date, passenger
 * and segment counts as ints, with nested ClientInfo and ContactPerson objects. Only id and
 * pending can be read back through this class; every other field is write-only here. Setters store
 * exactly what they receive without checks, so a Date or array passed in is kept by reference and
 * a caller changing it later changes this transaction too.
 */
package com.pritarel.tma.middleware.transaction;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A booking transaction as the middleware records it: before payment (pending) and after commit.
 */
public class Transaction {
    /**
     * A Long rather than a long, so it stays null until setId is called.
     */
    private Long id;
    private String signature;
    private BigDecimal amount;
    private String transactionId;
    private String recordLocator;
    private String status;
    /**
     * Read back through getPending, the only accessor besides getId.
     */
    private boolean pending;
    private boolean prod;
    private boolean changeFlight;
    private String paymentType;
    private ClientInfo device;
    /**
     * Coordinates are kept as text and never parsed here.
     */
    private String latitude;
    private String longitude;
    /**
     * Passenger counts default to 0 and are not checked for negative values.
     */
    private int adults;
    private int children;
    private int infants;
    private Date date;
    private String currency;
    /**
     * Null until set; returnDate likewise stays null unless set, whatever roundTrip says.
     */
    private Date departureDate;
    private String origin;
    private String destination;
    private boolean roundTrip;
    private Date returnDate;
    private String promotionCode;
    private int segments;
    /**
     * Both arrays are stored as given, not copied.
     */
    private String[] ssrCodes;
    private String[] productClasses;
    private ContactPerson contact;
    /**
     * Kept apart from amount; nothing here adds or compares the two.
     */
    private BigDecimal ssrTotalAmount;

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setRecordLocator(String recordLocator) {
        this.recordLocator = recordLocator;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean getPending() {
        return pending;
    }

    public void setProd(boolean prod) {
        this.prod = prod;
    }

    public void setChangeFlight(boolean changeFlight) {
        this.changeFlight = changeFlight;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setDevice(ClientInfo device) {
        this.device = device;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAdults(int adults) {
        this.adults = adults;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    public void setInfants(int infants) {
        this.infants = infants;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDepartureDate(Date departureDate) {
        this.departureDate = departureDate;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setRoundTrip(boolean roundTrip) {
        this.roundTrip = roundTrip;
    }

    public void setReturnDate(Date returnDate) {
        this.returnDate = returnDate;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public void setSegments(int segments) {
        this.segments = segments;
    }

    public void setSsrCodes(String[] ssrCodes) {
        this.ssrCodes = ssrCodes;
    }

    public void setProductClasses(String[] productClasses) {
        this.productClasses = productClasses;
    }

    public void setContact(ContactPerson contact) {
        this.contact = contact;
    }

    public void setSsrTotalAmount(BigDecimal ssrTotalAmount) {
        this.ssrTotalAmount = ssrTotalAmount;
    }
}
