/*
 * Wraps GetBookingRequestData in a book:GetBookingRequest element: toXMLElement creates the
 * wrapper, and fillXML nests the data as book:GetBookingReqData.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class GetBookingRequest extends WSObject{

	private GetBookingRequestData getBookingRequestData;

	public GetBookingRequestData getGetBookingRequestData() {
		return getBookingRequestData;
	}

	public void setGetBookingRequestData(GetBookingRequestData getBookingRequestData) {
		this.getBookingRequestData = getBookingRequestData;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element root){
		Element element;
		element = helper.createElement("book:GetBookingRequest");

		fillXML(helper, element);
		return element;
	}

	public void fillXML(WSHelper helper, Element element){
		// With no data set, the wrapper goes out empty, because the child is added only when
		// present.
		if(getBookingRequestData != null){
			helper.addChildNode(element, "book:GetBookingReqData", null, getBookingRequestData);
		}
	}	
}
