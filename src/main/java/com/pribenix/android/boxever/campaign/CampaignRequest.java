package com.pribenix.android.boxever.campaign;

import com.pribenix.android.boxever.Request;

/**
 * Adds the channel context fields to the base key, ref and version.
 */
public class CampaignRequest extends Request {

    public String browser_id;
    public String channel;          /** m (mandatory), the BoxEver channel e.g. { web_direct | handheld_direct | ccassrv }. */
    public String currency;         /** m, the currency code of the channel, must match the channel currency code. */
    public String language;         /** m, the locale of the channel, must match the channel language. 
                                     *    A combination of language (alpha 2) and country (alpha 2) codes 
                                     *    e.g. en_US */
    public String pos;              /** m, The PoS (point of service) e.g. country code of the clients visiting the channel. */
    public String uri;              /** m, The URI visited by the client. */
}
