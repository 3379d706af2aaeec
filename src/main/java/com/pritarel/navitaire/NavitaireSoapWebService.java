/*
 * Extends the generic SOAP client so that each request it builds carries a ContractVersion header,
 * and lets callers append a session signature header. The version text defaults to "330" and can
 * be replaced through setContractVersion. A request gets the value current when buildSoapRequest
 * runs, so a change affects only requests built afterwards.
 */
package com.pritarel.navitaire;

import com.squareup.okhttp.OkHttpClient;
import com.pritarel.navitaire.session.Signature;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.SoapWebService;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class NavitaireSoapWebService extends SoapWebService {

    public static final long TIMEOUT = 720000; //12 minutes
    private String mContractVersion = "330";

    public NavitaireSoapWebService(OkHttpClient client, String agent) {
        super(client, agent);
    }

    @Override
    protected SoapRequest buildSoapRequest(String actionName)
            throws IOException, ParserConfigurationException, SAXException {
        // The base request is built first, so ContractVersion is appended after any headers the
        // base class adds.
        SoapRequest soap = super.buildSoapRequest(actionName);
        Element contractVersion = soap.document.createElement("ContractVersion");
        contractVersion.appendChild(soap.document.createTextNode(mContractVersion));
        soap.headers.add(contractVersion);
        return soap;
    }

    /**
     * Needs a SoapRequest from buildSoapRequest, because the signature element is created against
     * that request's root and appended after its ContractVersion header.
     */
    protected void addSignature(String sig, WSHelper helper, SoapRequest soap) {
        Signature signature = new Signature();
        signature.setSignature(sig);
        soap.headers.add(signature.toXMLElement(helper, soap.root));
    }

    @Override
    protected InputStream postWS(SoapRequest soap, String endPointName) throws IOException {
        return super.postWS(soap, endPointName);
    }

    public void setContractVersion(String mContractVersion) {
        this.mContractVersion = mContractVersion;
    }

    public String getContractVersion() {
        return mContractVersion;
    }
}
