/*
 * Declares the voucher service call: a signature and a request go in, a parsed response comes out,
 * and SOAP, I/O and XML errors are thrown.
 */
package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.soapclient.SoapFaultException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface IVoucherManager {
    GetVoucherInfoResponse GetVoucherInfo(String signature, GetVoucherInfoRequest req) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;
}
