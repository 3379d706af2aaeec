/*
 * Models the JSON returned for a product, with fields for pricing, currency, status, customer and
 * context, and lists of references, flight segments and travellers. The constructor starts all
 * three lists and the extra-property map empty, so callers can add to them without null checks.
 * Jackson routes any property without a matching field into the map through the any-setter and
 * writes the map back out through the any-getter.
 */
package com.pribenix.android.boxever.product;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.pribenix.android.boxever.Response;
import com.pribenix.android.boxever.Traveller;
import com.pribenix.android.boxever.trip.FlightSegment;
import com.pribenix.android.boxever.types.ProductStatus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductResponse extends Response {
    public String item_id;
    public String sku;
    public List<String> product_ref;
    public String type;
    public String name;
    public String description;
    public String img_url;
    public String url;
    public BigDecimal price;
    public BigDecimal org_price;
    /**
     * Jackson reads and writes java.util.Currency as its currency code string, such as EUR.
     */
    public Currency org_currency;
    public Currency currency;
    public List<FlightSegment> flight_segment;
    public List<Traveller> traveller;
    public Date created;
    public ProductStatus product_status;
    public String vendor;
    public Date purchase_date;
    public BigDecimal price_before;
    public BigDecimal org_price_before;
    public String customer_name;
    public String customer_email;
    public String customer_mobile;
    public String touchpoint;
    public String channel;
    public String context;
    public String language;
    public String pos;
    public String offer_ref;

    /**
     * The constructor creates any_data, even though it is declared below, so add and getAnyData
     * never meet a null map.
     */
    public ProductResponse() {
        super();
        product_ref = new ArrayList<String>();
        flight_segment = new ArrayList<FlightSegment>();
        traveller = new ArrayList<Traveller>();
        any_data = new HashMap<String, Object>();
    }

    /**
     * Holds the unmatched JSON properties, and a repeated key keeps the last value put.
     */
    private HashMap<String, Object> any_data;

    @JsonAnySetter
    public void add(String key, Object value) {
        any_data.put(key, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getAnyData() {
        return any_data;
    }
}
