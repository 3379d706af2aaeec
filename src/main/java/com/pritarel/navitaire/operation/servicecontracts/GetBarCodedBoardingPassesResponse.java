/*
 * Builds a list of bar-coded boarding passes from a response element through two parallel entry
 * points: loadFrom and load match children by plain name, while loadFromNS and loadNS use
 * WSHelper's namespace-aware lookup and BarCodedBoardingPass.loadFromNS. Both append to the same
 * public list in document order.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPass;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetBarCodedBoardingPassesResponse {
	// public atts
	public List<BarCodedBoardingPass> BarCodedBoardingPasses = new ArrayList<BarCodedBoardingPass>();
	
	public static GetBarCodedBoardingPassesResponse loadFrom(Element element) {
		// Returns null instead of an empty object when the element is missing or
		// WSHelper.getBooleanNS reports its nil flag as true, so callers must null-check before
		// reading the list.
		if (element == null || WSHelper.getBooleanNS(element, "nil", true)) return null;
		
		GetBarCodedBoardingPassesResponse obj = new GetBarCodedBoardingPassesResponse();
		obj.load(element);
		return obj;
	}
	
	protected void load(Element element) {		
		// A missing BarCodedBoardingPasses container leaves the list empty rather than null.
		NodeList barCodedBoardingPassesList = WSHelper.getElementChildren(element, "BarCodedBoardingPasses");
		if(null!=barCodedBoardingPassesList) {
			for(int i=0; i<barCodedBoardingPassesList.getLength(); i++) {
				Element barCodedBoardingPassElement = (Element) barCodedBoardingPassesList.item(i);
				BarCodedBoardingPasses.add(BarCodedBoardingPass.loadFrom(barCodedBoardingPassElement));
			}
		}		
	}
	
	public static GetBarCodedBoardingPassesResponse loadFromNS(Element element) {
		if (element == null || WSHelper.getBooleanNS(element, "nil", true)) return null;
		
		GetBarCodedBoardingPassesResponse obj = new GetBarCodedBoardingPassesResponse();
		obj.loadNS(element);
		return obj;
	}
	
	protected void loadNS(Element element) {		
		NodeList barCodedBoardingPassesList = WSHelper.getElementChildrenNS(element, "BarCodedBoardingPasses");
		if(null!=barCodedBoardingPassesList) {
			for(int i=0; i<barCodedBoardingPassesList.getLength(); i++) {
				Element barCodedBoardingPassElement = (Element) barCodedBoardingPassesList.item(i);
				BarCodedBoardingPasses.add(BarCodedBoardingPass.loadFromNS(barCodedBoardingPassElement));
			}
		}		
	}

}
