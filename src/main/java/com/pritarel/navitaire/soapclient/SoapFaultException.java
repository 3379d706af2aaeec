/*
 * Checked exception holding a SOAP fault's code and text plus the pretty-printed reply envelope,
 * thrown by getSoapResponse when the reply contains a Fault.
 */
package com.pritarel.navitaire.soapclient;

public class SoapFaultException extends Exception
{
    private String faultCode;
    private String faultString;
    private String httpResponse;
    private static final long serialVersionUID = 1L;

    public SoapFaultException(String faultCode, String faultString, String httpResponse )
    {
        // The fault code doubles as the exception message, so getMessage returns the same text as
        // getFaultCode.
        super(faultCode);

        this.faultCode = faultCode;
        this.faultString = faultString;
        this.httpResponse = httpResponse;
    }

    public String getFaultCode()
    {
        return faultCode;
    }

    public String getFaultString()
    {
        return faultString;
    }

    public String getHttpResponse()
    {
        return httpResponse;
    }
}
