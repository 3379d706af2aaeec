package com.pritarel.tma.navitaire.form;

/**
 * The search choices that a sell or price request needs: passengers, currency, residence and
 * promotion code.
 */
public class NVSearchFlightForm {
    /**
     * Only adults and children are held; there is no infant count.
     */
    public int numAdults;
    public int numChildren;
    public String currencyCode;
    public String residentCountry;
    public String promoCode;
}
