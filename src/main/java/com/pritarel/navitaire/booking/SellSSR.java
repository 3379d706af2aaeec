/*
 * Holds SSR requests both as a list and as one separate SSRRequest, each loaded from its own child
 * element. They are written back as ns9 elements, the list before the single request.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;

public class SellSSR extends WSObject {

	/**
	 * Initialized empty so load can append; the setter may replace it with null, which fillXML
	 * checks.
	 */
	private java.util.List<SSRRequest> _SSRRequests = new ArrayList<SSRRequest>();
	
	
	public java.util.List<SSRRequest> getSSRRequests() {
		return _SSRRequests;
	}
	
	public void setSSRRequests(java.util.List<SSRRequest> _SSRRequestList) {
		_SSRRequests = _SSRRequestList;
	}
	
	private SSRRequest _SSRRequest;
	
	
	public SSRRequest getSSRRequest() {
		return _SSRRequest;
	}
	
	public void setSSRRequest(SSRRequest _ssrRequest){
		_SSRRequest = _ssrRequest;
	}
	
	// Helper function
    public static SellSSR loadFrom(org.w3c.dom.Element el) {
        if (el == null) {
            return null;
        }

        SellSSR obj = new SellSSR();
        obj.load(el);
        return obj;
    }

    protected void load(org.w3c.dom.Element el) {
        org.w3c.dom.NodeList nl5 = WSHelper.getElementChildren(el, "SSRRequests");
        if (nl5 != null) {
            // Entries are appended in document order after any already present, because load does
            // not clear the list first.
            for (int i = 0; i < nl5.getLength(); ++i) {
                org.w3c.dom.Element e = (org.w3c.dom.Element)nl5.item(i);
                _SSRRequests.add(SSRRequest.loadFrom(e));
            }
        }
        // The single request is read separately from the list, so an input can carry either, both
        // or neither.
        setSSRRequest(SSRRequest.loadFrom(WSHelper.getElement(el, "SSRRequest")));
    }

    public org.w3c.dom.Element toXMLElement(WSHelper wsh, org.w3c.dom.Element parent) {
        org.w3c.dom.Element cur = wsh.createElement("ns9:SellSSR");
        fillXML(wsh, cur);
        return cur;
    }

    public void fillXML(WSHelper wsh, org.w3c.dom.Element parent) {
        if (_SSRRequests != null) {
            wsh.addChildArray(parent, "ns9:SSRRequests", _SSRRequests);
        }
        if (_SSRRequest != null){
        	wsh.addChildNode(parent, "ns9:SSRRequest", null, _SSRRequest);
        }        
    }

}
