/*
 * Bean with the same trip, country, carrier, relationship, Insured and ContactDetails fields as
 * GetInsuranceAvailability, plus recordLocator and PaymentDetails, each with a getter and setter
 * for Jackson or callers to use.
 */
package com.pribenix.android.models.insurance;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;
import java.util.List;

public class SellInsurance {

    private String originStation;

    private String destinationStation;

    /**
     * This and the three Date fields below are written and read as year-month-day hour:minute text
     * on a 24-hour clock with no seconds; with no timezone in the annotation, the mapper's
     * timezone applies, UTC by default.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm")
    private Date outboundSTA;
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm")
    private Date outboundSTD;

    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm")
    private Date returnSTA;
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm")
    private Date returnSTD;

    /**
     * Starts false until setRoundTrip is called, and is not checked against the return times.
     */
    private boolean roundTrip;

    /**
     * Public like destinationCountry, carrierCodes and relationshipDescription, so it can be
     * assigned directly or through its setter.
     */
    public String originCountry;

    public String destinationCountry;

    public String carrierCodes;

    /**
     * Stored as given, with no format check; null is accepted.
     */
    private String recordLocator;

    /**
     * The setter keeps the caller's list reference and the getter hands back that same list, so
     * edits through either side are shared.
     */
    private List<Insured> insured;

    private ContactDetails contactDetails;

    /**
     * Stays null until setPaymentDetails is called.
     */
    private PaymentDetails paymentDetails;

    public String relationshipDescription;

    public String getDestinationStation() {
        return destinationStation;
    }

    public void setDestinationStation(String destinationStation) {
        this.destinationStation = destinationStation;
    }

    public Date getOutboundSTA() {
        return outboundSTA;
    }

    public void setOutboundSTA(Date outboundSTA) {
        this.outboundSTA = outboundSTA;
    }

    public Date getOutboundSTD() {
        return outboundSTD;
    }

    public void setOutboundSTD(Date outboundSTD) {
        this.outboundSTD = outboundSTD;
    }

    public String getOriginStation() {
        return originStation;
    }

    public void setOriginStation(String originStation) {
        this.originStation = originStation;
    }

    public String getRecordLocator() {
        return recordLocator;
    }

    public void setRecordLocator(String recordLocator) {
        this.recordLocator = recordLocator;
    }

    public Date getReturnSTA() {
        return returnSTA;
    }

    public void setReturnSTA(Date returnSTA) {
        this.returnSTA = returnSTA;
    }

    public Date getReturnSTD() {
        return returnSTD;
    }

    public void setReturnSTD(Date returnSTD) {
        this.returnSTD = returnSTD;
    }

    public boolean isRoundTrip() {
        return roundTrip;
    }

    public void setRoundTrip(boolean roundTrip) {
        this.roundTrip = roundTrip;
    }

    public String getDestinationCountry() {
        return destinationCountry;
    }

    public void setDestinationCountry(String destinationCountry) {
        this.destinationCountry = destinationCountry;
    }

    public String getOriginCountry() {
        return originCountry;
    }

    public void setOriginCountry(String originCountry) {
        this.originCountry = originCountry;
    }

    public List<Insured> getInsured() {
        return insured;
    }

    public void setInsured(List<Insured> insured) {
        this.insured = insured;
    }

    public ContactDetails getContactDetails() {
        return contactDetails;
    }

    public void setContactDetails(ContactDetails contactDetails) {
        this.contactDetails = contactDetails;
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public String getRelationshipDescription() {
        return relationshipDescription;
    }

    public void setRelationshipDescription(String relationshipDescription) {
        this.relationshipDescription = relationshipDescription;
    }

    public String getCarrierCodes() {
        return carrierCodes;
    }

    public void setCarrierCodes(String carrierCodes) {
        this.carrierCodes = carrierCodes;
    }
}
