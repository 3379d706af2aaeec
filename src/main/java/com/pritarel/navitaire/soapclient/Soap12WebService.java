/*
 * Switches the client to SOAP 1.2: the 1.2 envelope namespace, an application/soap+xml content
 * type and no SOAPAction header.
 */
package com.pritarel.navitaire.soapclient;

import com.squareup.okhttp.OkHttpClient;

public class Soap12WebService extends SoapWebService
{
    public Soap12WebService(OkHttpClient client, String serviceEndpoint)
    {
        super(client, serviceEndpoint);
    }

    protected String getSoapEnvelopeNS()
    {
        return "http://www.w3.org/2003/05/soap-envelope";
    }

    protected String getContentType(String action)
    {
        // For action urn:x/Get this yields application/soap+xml; charset=utf-8;
        // action="urn:x/Get", carrying the action as a media type parameter.
        return (action != null) ? ("application/soap+xml; charset=utf-8; action=\"" + action + "\"") : "application/soap+xml; charset=utf-8";
    }

    protected boolean IsSoapActionRequired()
    {
        return false;
    }
}
