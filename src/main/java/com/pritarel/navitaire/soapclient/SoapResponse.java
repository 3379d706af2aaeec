/*
 * Holds a parsed reply: the envelope root plus its Header and Body.
 */
package com.pritarel.navitaire.soapclient;

import org.w3c.dom.Element;

public class SoapResponse
{
    public String httpResponse;
    public Element document;
    public Element body;
    public Element header;
}
