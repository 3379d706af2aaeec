/*
 * Contract for the content service's one call, which fetches fare rule info for a session
 * signature; SOAP faults, I/O failures and XML parsing failures surface as checked exceptions.
 */
package com.pritarel.navitaire.content;

import com.pritarel.navitaire.soapclient.SoapFaultException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface IContentManager {
  GetFareRuleInfoResponse getFareRuleInfo(String sessionSignature, GetFareRuleInfoRequest request)
      throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
}
