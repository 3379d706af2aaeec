/*
 * Names the message kinds and picks the class that a JSON response of each kind is read into. Only
 * version v12 is mapped, so any other version reaches a break and then the exception at the end.
 */
package com.pribenix.android.boxever.types;

import com.pribenix.android.boxever.Response;
import com.pribenix.android.boxever.campaign.CampaignResponse;
import com.pribenix.android.boxever.event.EventResponse;
import com.pribenix.android.boxever.product.ProductResponse;

public enum MessageType {
    EVENT,
    PRODUCT,
    BROWSER,
    CAMPAIGN;

    /**
     * E.g. PRODUCT with v12 gives ProductResponse, and BROWSER with v12 gives the base Response.
     * CAMPAIGN with Unknown throws UnsupportedOperationException naming both values. A null
     * version throws NullPointerException while that message is built.
     */
    public Class<? extends Response> getResponseClass(APIVersion version) {
        switch (this) {
            case EVENT:
                if (version == APIVersion.v12) {
                    return EventResponse.class;
                }
                break;
            case PRODUCT:
                if (version == APIVersion.v12) {
                    return ProductResponse.class;
                }
                break;
            case BROWSER:
                if (version == APIVersion.v12) {
                    return Response.class;
                }
                break;
            case CAMPAIGN:
                if (version == APIVersion.v12) {
                    return CampaignResponse.class;
                }
                break;
        }
        throw new UnsupportedOperationException("Response type " + this.toString() + " or Version " + version.toString() + " is not supported");
    }
}
