/*
 * Opens a URL through the standard URLConnection machinery and adds no settings of its own.
 */
package com.pribenix.android.boxever.client;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class DefaultHttpConnectionFactory implements HttpConnectionFactory {
    @Override
    public URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }
}
