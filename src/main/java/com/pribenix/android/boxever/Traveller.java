package com.pribenix.android.boxever;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Unknown JSON properties are collected into anyData on read and written back as top-level
 * properties.
 */
public class Traveller {
    public static enum Type { ADT, YCD, STU, YTH, CHD, INFT };      /* The traveller type. */

    public String firstname;        /* First name optionally including middle names. */
    public String lastname;         /* Last name optionally including middle names. */
    public Type type;               /* The traveller type: { ADT | YCD | STU | YTH | CHD | INFT }. */
    public String title;            /* passenger title { Mr | Mrs | Miss }. */
    public Date dob;            /* Date of birth */
    public String ffn;                  /* The frequent flyer number. */

    /*
     * Passport number. When submitting a payload to Boxever you can submit all or some of Passport no,
     * nationality and passport expiry date.  The parameters (nationality and passport_no) identify the passport.
     * */
    public String passport_no;
    /**
     * The country of nationality. ISO 3166 code e.g. SG for Singapore
     * */
    public String nationality;

    public String traveller_ref;              /* A unique ID for the traveller. */

    /*
     *  anyData is a map of key/value properties that you can add to a message payload that is not available as part of the CDM.
     * */
    @JsonAnyGetter
    public Map<String, Object> getAnyData() {
        return this.anyData;
    }
    @JsonAnySetter
    public void addData( String key, Object value ) {
        // Duplicate keys replace the earlier value.
        this.anyData.put(key, value);
    }
    @JsonIgnore
    private Map<String, Object> anyData = new HashMap<String, Object>();
}
