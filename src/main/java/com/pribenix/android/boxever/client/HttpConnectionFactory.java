/*
 * Lets the client obtain connections from a replaceable source instead of opening them directly.
 */
package com.pribenix.android.boxever.client;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public interface HttpConnectionFactory {
    URLConnection openConnection(URL url) throws IOException;
}
