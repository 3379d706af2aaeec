package com.pribenix.android.models.insurance;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

/**
 * Answer of the insurance sell call. It is also written as JSON into an "ACE=" booking comment,
 * with the sell key of the journeys it was bought for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class SellInsuranceResponse {

    /**
     * Read by Jackson through the fields; properties the reply adds that are not here are skipped
     * and do not fail the parse.
     */
    private boolean policyAccepted;
    private String policyNumber;
    private BigDecimal amount;
    private String currencyCode;
    /**
     * Set through the setter with the journeys' sell key, so it is written into the booking
     * comment with the rest.
     */
    private String insuranceSellKey;

    public boolean isPolicyAccepted() {
        return policyAccepted;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setInsuranceSellKey(String insuranceSellKey) {
        this.insuranceSellKey = insuranceSellKey;
    }
}
