/*
 * Holds an insurance offer read by Jackson, which skips any JSON keys without a matching property.
 * Besides plain accessors it turns the terms and underwritten text into HTML anchors, fills the
 * [amount] placeholder in amountText, and wraps amount and currencyCode into a cart Amount, so
 * those fields must be set before the helpers are called.
 */
package com.pribenix.android.models.insurance;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pritarel.tma.android.shared.lib.models.Amount;

import java.math.BigDecimal;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InsuranceAvailability {

    private boolean availability;
    private BigDecimal amount;
    private String currencyCode;
    private Date effectiveDate;
    private Date expirationDate;
    private BigDecimal amountPerPassenger;
    private String termsText;
    private String underwrittenText;
    private String descriptionText;
    private String selectionText;
    private String amountText;
    private String sourceURL;
    /**
     * Non-greedy groups match each [link=...]...[/link] pair on its own; group 1 is the target and
     * group 2 the label, and neither spans a line break because the dot does not match newlines by
     * default.
     */
    private java.util.regex.Pattern regex = Pattern.compile("\\[link=(.*?)\\](.*?)\\[/link\\]");

    public boolean isAvailable() {
        return availability;
    }

    public void setAvailability(boolean availability) {
        this.availability = availability;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public BigDecimal getAmountPerPassenger() {
        return amountPerPassenger;
    }

    public void setAmountPerPassenger(BigDecimal amountPerPassenger) {
        this.amountPerPassenger = amountPerPassenger;
    }

    public String getTermsText() {
        return termsText;
    }

    public void setTermsText(String termsText) {
        this.termsText = termsText;
    }

    public String getUnderwrittenText() {
        return underwrittenText;
    }

    public void setUnderwrittenText(String underwrittenText) {
        this.underwrittenText = underwrittenText;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public String getSelectionText() {
        return selectionText;
    }

    public void setSelectionText(String selectionText) {
        this.selectionText = selectionText;
    }

    public String getAmountText() {
        return amountText;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    public String getSourceURL() {
        return sourceURL;
    }

    public void setSourceURL(String sourceURL) {
        this.sourceURL = sourceURL;
    }

    public String getTermsHtml() {
        Matcher matcher = regex.matcher(getTermsText());
        StringBuffer buffer = new StringBuffer();

        while (matcher.find()) {

            // quoteReplacement keeps a $ or backslash in the text from being read as a group
            // reference. Example: "See [link=U]terms[/link]." becomes "See <a href="U"
            // target="_blank" rel="external">terms</a>."; termsText must be non-null.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement("<a href=\"" + matcher.group(1) + "\" target=\"_blank\" rel=\"external\">" + matcher.group(2) + "</a>"));

        }
        // appendTail copies the text after the last match, or the whole string when nothing
        // matched; without it that text would be lost.
        matcher.appendTail(buffer);

        return buffer.toString();
    }

    /**
     * Same conversion as getTermsHtml, applied to underwrittenText.
     */
    public String getUnderwrittenHtml() {
        Matcher matcher = regex.matcher(getUnderwrittenText());
        StringBuffer buffer = new StringBuffer();

        while (matcher.find()) {

            matcher.appendReplacement(buffer, Matcher.quoteReplacement("<a href=\"" + matcher.group(1) + "\" target=\"_blank\" rel=\"external\">" + matcher.group(2) + "</a>"));

        }
        matcher.appendTail(buffer);

        return buffer.toString();
    }

    /**
     * Every [amount] is replaced with no space between code and number: "Add for [amount]" with
     * SGD and 12.50 gives "Add for SGD12.50". amountText and amountPerPassenger must be set; a
     * null currencyCode is written as the text null.
     */
    public String getAmountTextAddonPanel() {
        return amountText.replace("[amount]", currencyCode + amountPerPassenger.toString());
    }

    /**
     * Returns null unless both amount and currencyCode are set, so callers must check the result;
     * amountPerPassenger is not used here.
     */
    public Amount getCartAmount() {
        if (amount != null && currencyCode != null)
            return new Amount(amount, currencyCode);
        else
            return null;
    }
}
