/*
 * Declares the session contract: logon sends credentials and returns a session signature, and
 * logout ends the session named by such a signature.
 */
package com.pritarel.navitaire.session;

import com.pritarel.navitaire.soapclient.SoapFaultException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface ISessionManager {
	String logon(LogonRequestData p) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
	void logout(String signature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
}
