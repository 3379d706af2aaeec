/*
 * Reads a baggage-processing response: loadFrom returns null for a null element, otherwise load
 * finds the ProcessBaggageResponseData child with WSHelper.getElement and parses it through the
 * namespace-aware ProcessBaggageResponseData.loadFromNS.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.ProcessBaggageResponseData;
import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class ProcessBaggageResponse {
	// public atts
	public ProcessBaggageResponseData processBaggageResponseData;
	
	public static ProcessBaggageResponse loadFrom(Element element) {
		if (element == null) return null;
		
		ProcessBaggageResponse obj = new ProcessBaggageResponse();
		obj.load(element);
		return obj;
	}
	
	protected void load(Element element) {
		processBaggageResponseData = ProcessBaggageResponseData.loadFromNS(WSHelper.getElement(element, "ProcessBaggageResponseData"));		
	}
}
