package com.pribenix.android.boxever.campaign;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

/**
 * Dates are sent as date strings with no time part.
 */
public class BoxeverSearch {
    public String origin;           /** Origin airport IATA. Applicable for FLIFO and FLIRT */
    public String destination;      /** Destination airport IATA. Applicable for FLIFO and FLIRT */

    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    public Date date;               /** The departure date for the search sent as YYYY-MM-DD. Applicable for FLIFO and FLIRT. */

    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    public Date return_date;        /** The return date for the search, sent as YYYY-MM-DD. Applicable for FLIFO and FLIRT. */

    public String flight_type;      /** The type of search e.g. (from the customers search): { FLIFO | FLIRT }. */


    /*
     * pax - holds the passenger information associated with the search.
     * Optional. Applicable for FLIFO and FLIRT.
     * */
    public String pax;
}
