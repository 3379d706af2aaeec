/*
 * Holds the five browser and request fields of ThreeDSecure behind getters and setters. loadFrom
 * fills them by child name from a DOM element. toXMLElement writes them under
 * ns9:ThreeDSecureRequest through fillXML. The names, order and addChildOrEmpty calls match the
 * first five lines of ThreeDSecure.fillXML, so both produce the same child sequence for these
 * fields.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ThreeDSecureRequest extends WSObject {

    /**
     * These fields are private, unlike the public fields of ThreeDSecure; callers reach them only
     * through the accessors below.
     */
    private String BrowserAccept;
    private String BrowserUserAgent;
    private String ProxyVia;
    private String RemoteIpAddress;
    private String TermUrl;

    public static ThreeDSecureRequest loadFrom(Element e) {

        if (e == null) {
            return null;
        }
        ThreeDSecureRequest request = new ThreeDSecureRequest();
        request.load(e);
        return request;
    }

    protected void load(Element element) {

        // Reading is by child name, so this order, which differs from the write order, has no
        // effect.
        this.BrowserAccept = WSHelper.getString(element, "BrowserAccept", false);
        this.BrowserUserAgent = WSHelper.getString(element, "BrowserUserAgent", false);
        this.ProxyVia = WSHelper.getString(element, "ProxyVia", false);
        this.RemoteIpAddress = WSHelper.getString(element, "RemoteIpAddress", false);
        this.TermUrl = WSHelper.getString(element, "TermUrl", false);
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("ns9:ThreeDSecureRequest");

        fillXML(helper, element);

        return element;
    }

    @Override
    public void fillXML(WSHelper helper, Element element) {

        // The write order here (user agent, accept, remote IP, term URL, proxy) sets the child
        // order of the element and matches ThreeDSecure.fillXML. Keep the two in step when
        // changing either.
        helper.addChildOrEmpty(element, "ns9:BrowserUserAgent", String.valueOf(this.BrowserUserAgent), false);
        helper.addChildOrEmpty(element, "ns9:BrowserAccept", String.valueOf(this.BrowserAccept), false);
        helper.addChildOrEmpty(element, "ns9:RemoteIpAddress", String.valueOf(this.RemoteIpAddress), false);
        helper.addChildOrEmpty(element, "ns9:TermUrl", String.valueOf(this.TermUrl), false);
        helper.addChildOrEmpty(element, "ns9:ProxyVia", String.valueOf(this.ProxyVia), false);

    }

    public String getBrowserAccept() {
        return this.BrowserAccept;
    }

    public void setBrowserAccept(String value) {
        this.BrowserAccept = value;
    }

    public String getBrowserUserAgent() {
        return this.BrowserUserAgent;
    }

    public void setBrowserUserAgent(String value) {
        this.BrowserUserAgent = value;
    }

    public String getProxyVia() {
        return this.ProxyVia;
    }

    public void setProxyVia(String value) {
        this.ProxyVia = value;
    }

    public String getRemoteIpAddress() {
        return this.RemoteIpAddress;
    }

    public void setRemoteIpAddress(String value) {
        this.RemoteIpAddress = value;
    }

    public String getTermUrl() {
        return this.TermUrl;
    }

    public void setTermUrl(String value) {
        this.TermUrl = value;
    }
}
