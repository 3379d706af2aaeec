/*
 * Bean holding origin and destination stations and countries, outbound and return times, a
 * round-trip flag, carrier codes, a relationship description, the Insured list and ContactDetails,
 * each reachable through a getter and setter that Jackson can use.
 */
package com.pribenix.android.models.insurance;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;
import java.util.List;

public class GetInsuranceAvailability {

    private String originStation;
    private String destinationStation;

    /**
     * Jackson writes and reads this and the three Date fields below as text with a four-digit
     * year, two-digit month and day, then hour and minute on a 24-hour clock; seconds are dropped
     * on output, and with no timezone in the annotation the mapper's timezone applies, which is
     * UTC by default.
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
     * Starts false until setRoundTrip is called; nothing here ties it to whether returnSTA and
     * returnSTD are set.
     */
    private boolean roundTrip;

    /**
     * These four fields are public and also have accessors, so callers may assign them either way.
     */
    public String originCountry;
    public String carrierCodes;
    public String relationshipDescription;
    public String destinationCountry;

    /**
     * The setter stores the list reference as given and the getter returns that same list, so
     * changes made through either side show in both.
     */
    private List<Insured> insured;

    private ContactDetails contactDetails;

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
