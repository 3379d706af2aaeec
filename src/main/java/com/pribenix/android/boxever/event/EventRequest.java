package com.pribenix.android.boxever.event;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.pribenix.android.boxever.Request;
import com.pribenix.android.boxever.TMLConsumer;
import com.pribenix.android.boxever.product.ProductRequest;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * One event of a browser. The channel context fields are set on every event; the others only for
 * the event types that carry them. Null fields are left out of the message.
 */
public class EventRequest extends Request {
    /**
     * createEvent always sets this field, and also channel, pos, language and page, replacing any
     * value a builder set.
     */
    public String browser_id;
    public String channel;
    public String type;             /** SEARCH, ADD, ADD_CONSUMERS, ADD_CONTACT_DETAILS, PAYMENT, CHECKOUT or CONFIRM. */
    public String language;
    public String currency;
    public String pos;
    public String page;             /** The screen the event comes from, e.g. SearchJourney. */

    /* SEARCH: the same fields the "searches" campaign gives back. */
    public String origin;
    public String destination;
    public String flight_type;      /** RT or OW. */
    /**
     * Only the day is written. Jackson formats in UTC unless a time zone is given, so local
     * midnight east of UTC comes out as the day before.
     */
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    public Date date;
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    public Date return_date;
    public String pax;              /** adults-children-infants, e.g. 2-1-0. */

    /* ADD, CHECKOUT, CONFIRM */
    public List<ProductRequest> product;
    public String reference_id;     /** The record locator. */
    public String status;

    /* ADD_CONSUMERS */
    public List<TMLConsumer> consumer;

    /* ADD_CONTACT_DETAILS, PAYMENT */
    public String firstname;
    public String lastname;
    public String email;
    public String phone;
    public String country;

    /* PAYMENT */
    public String payment_type;
    /**
     * Carries the payment amount's exact decimal value.
     */
    public BigDecimal amount;
}
