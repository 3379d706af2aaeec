/*
 * Implements ICTSService by handing each request straight to the injected ICTSManager and
 * returning its response unchanged. It adds no state, checks or error handling, so any exception
 * from the manager reaches the caller as thrown.
 */
package com.pribenix.android.dependencies.services;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.dependencies.managers.ICTSManager;
import com.pribenix.android.icts.CheckPassengers;
import com.pribenix.android.icts.CheckPassengersResponse;
import com.pribenix.android.icts.GetDocumentTypes;
import com.pribenix.android.icts.GetDocumentTypesResponse;
import com.pribenix.android.icts.GetSession;
import com.pribenix.android.icts.GetSessionResponse;

import java.io.IOException;

import javax.inject.Inject;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ICTSServiceImpl implements ICTSService {

    /**
     * Set once in the constructor and never replaced; if it were null, every method would fail
     * with NullPointerException.
     */
    private ICTSManager ictsManager;

    /**
     * ICTSServiceImpl$$InjectAdapter.get calls this constructor with the ICTSManager that its
     * attach step resolved.
     */
    @Inject
    public ICTSServiceImpl(ICTSManager manager) {
        ictsManager = manager;
    }

    @Override
    public GetSessionResponse getSession(GetSession getSession)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        return ictsManager.getSession(getSession);
    }

    @Override
    public GetDocumentTypesResponse getDocumentTypes(GetDocumentTypes getDocumentTypes)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        return ictsManager.getDocumentTypes(getDocumentTypes);
    }

    @Override
    public CheckPassengersResponse checkPassengers(CheckPassengers checkPassengers)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        return ictsManager.checkPassengers(checkPassengers);
    }
}
