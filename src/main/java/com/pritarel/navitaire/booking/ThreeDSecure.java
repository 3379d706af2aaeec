/*
 * Mirrors a ThreeDSecure block as fifteen public fields: five browser and request details plus the
 * ValidationTDS values. loadFrom reads each field by its child name from a DOM element.
 * toXMLElement then writes all fifteen back under ns9:ThreeDSecure through fillXML.
 * ThreeDSecureRequest holds only the first five fields and puts them behind accessors; here
 * callers set the fields directly.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ThreeDSecure extends WSObject {

    public String BrowserAccept;
    public String BrowserUserAgent;
    public String ProxyVia;
    public String RemoteIpAddress;
    public String TermUrl;
    public String ValidationTDSAcsUrl;
    /**
     * These two flags are primitive booleans, so an instance built without load reports false for
     * both and writes the text false for them.
     */
    public boolean ValidationTDSApplicable;
    public String ValidationTDSAuthResult;
    public String ValidationTDSCavv;
    public String ValidationTDSCavvAlgorithm;
    public String ValidationTDSEci;
    public String ValidationTDSPaReq;
    public String ValidationTDSPaRes;
    public boolean ValidationTDSSuccessful;
    public String ValidationTDSXid;

    public static ThreeDSecure loadFrom(Element e) {

        if (e == null) {
            return null;
        }
        ThreeDSecure secure = new ThreeDSecure();
        secure.load(e);
        return secure;
    }

    protected void load(Element element) {

        // Each field is read by child name, so the order of these calls carries no meaning. The
        // two flags come from getBoolean and the rest from getString, all with false as the third
        // argument.
        this.BrowserUserAgent = WSHelper.getString(element, "BrowserUserAgent", false);
        this.BrowserAccept = WSHelper.getString(element, "BrowserAccept", false);
        this.ProxyVia = WSHelper.getString(element, "ProxyVia", false);
        this.RemoteIpAddress = WSHelper.getString(element, "RemoteIpAddress", false);
        this.TermUrl = WSHelper.getString(element, "TermUrl", false);
        this.ValidationTDSAcsUrl = WSHelper.getString(element, "ValidationTDSAcsUrl", false);
        this.ValidationTDSPaReq = WSHelper.getString(element, "ValidationTDSPaReq", false);
        this.ValidationTDSCavv = WSHelper.getString(element, "ValidationTDSCavv", false);
        this.ValidationTDSCavvAlgorithm = WSHelper.getString(element, "ValidationTDSCavvAlgorithm", false);
        this.ValidationTDSEci = WSHelper.getString(element, "ValidationTDSEci", false);
        this.ValidationTDSXid = WSHelper.getString(element, "ValidationTDSXid", false);
        // ValidationTDSApplicable and ValidationTDSSuccessful are the only values read as
        // booleans; every other field here is a string.
        this.ValidationTDSApplicable = WSHelper.getBoolean(element, "ValidationTDSApplicable", false);
        this.ValidationTDSSuccessful = WSHelper.getBoolean(element, "ValidationTDSSuccessful", false);
        this.ValidationTDSAuthResult = WSHelper.getString(element, "ValidationTDSAuthResult", false);
        this.ValidationTDSPaRes = WSHelper.getString(element, "ValidationTDSPaRes", false);
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("ns9:ThreeDSecure");

        fillXML(helper, element);

        return element;
    }

    @Override
    public void fillXML(WSHelper helper, Element element) {

        // Writes in a fixed order that differs from load. The five browser and request fields come
        // first, in the same order ThreeDSecureRequest uses, followed by the validation fields
        // with the two flags among them. Moving a line changes the child order of the produced
        // element. Every field goes through addChildOrEmpty, so all fifteen names are passed to
        // the helper on each call.
        helper.addChildOrEmpty(element, "ns9:BrowserUserAgent", String.valueOf(this.BrowserUserAgent), false);
        helper.addChildOrEmpty(element, "ns9:BrowserAccept", String.valueOf(this.BrowserAccept), false);
        helper.addChildOrEmpty(element, "ns9:RemoteIpAddress", String.valueOf(this.RemoteIpAddress), false);
        helper.addChildOrEmpty(element, "ns9:TermUrl", String.valueOf(this.TermUrl), false);
        helper.addChildOrEmpty(element, "ns9:ProxyVia", String.valueOf(this.ProxyVia), false);
        // String.valueOf on a boolean gives true or false; for example, ValidationTDSApplicable
        // set to true writes the text true.
        helper.addChildOrEmpty(element, "ns9:ValidationTDSApplicable", String.valueOf(this.ValidationTDSApplicable), false);
        helper.addChildOrEmpty(element, "ns9:ValidationTDSPaReq", String.valueOf(this.ValidationTDSPaReq), false);
        helper.addChildOrEmpty(element, "ns9:ValidationTDSAcsUrl", String.valueOf(this.ValidationTDSAcsUrl), false);
        helper.addChildOrEmpty(element, "ns9:ValidationTDSPaRes", String.valueOf(this.ValidationTDSPaRes), false);
        helper.addChildOrEmpty(element, "ns9:ValidationTDSSuccessful", String.valueOf(this.ValidationTDSSuccessful), false);
        helper.addChildOrEmpty(element, "ns9:ValidationTDSAuthResult", String.valueOf(this.ValidationTDSAuthResult), false);
        helper.addChildOrEmpty(element, "ns9:ValidationTDSCavv", String.valueOf(this.ValidationTDSCavv), false);
        helper.addChildOrEmpty(element, "ns9:ValidationTDSCavvAlgorithm", String.valueOf(this.ValidationTDSCavvAlgorithm), false);
        helper.addChildOrEmpty(element, "ns9:ValidationTDSEci", String.valueOf(this.ValidationTDSEci), false);
        helper.addChildOrEmpty(element, "ns9:ValidationTDSXid", String.valueOf(this.ValidationTDSXid), false);
    }
}
