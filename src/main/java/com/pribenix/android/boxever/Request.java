package com.pribenix.android.boxever;

import java.io.Serializable;

/**
 * Base payload for every call; subclasses add fields and the whole object is serialized into the
 * message parameter.
 */
public class Request implements Serializable {
    public String ref;	        // (optional)Payloads must identify a single browser.  You can identify a browser payload by passing through your own identifier in the ref parameter. The identifier is used to merge information asynchronously from multiple calls into a single, consistent browser payload in Boxever.
    public String client_key;   // (required)the clients API key for the channel on BOXEVER.
    public String version;	    // (optional)the version of the REST API you are using to send payloads.(default latest version).you should always specify the version on adhoc calls
}
