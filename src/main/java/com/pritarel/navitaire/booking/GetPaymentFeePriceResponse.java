/*
 * Parses the payment fee price reply into a fixed-amount flag and an array of PassengerFee
 * objects, and has no XML output of its own. load goes from the given element to
 * GetPaymentFeePriceResponse and then to paymentFeePriceRespData. It fills the fields only when
 * both of those elements are found.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetPaymentFeePriceResponse {
	/**
	 * @return the mIsFixedAmount
	 */
	public boolean isIsFixedAmount() {
		return mIsFixedAmount;
	}

	/**
	 * @param isFixedAmount the mIsFixedAmount to set
	 */
	public void setIsFixedAmount(boolean isFixedAmount) {
		this.mIsFixedAmount = isFixedAmount;
	}

	/**
	 * @return the mPassengerFees
	 */
	public PassengerFee[] getPassengerFees() {
		return mPassengerFees;
	}

	/**
	 * @param passengerFees the mPassengerFees to set
	 */
	public void setPassengerFees(PassengerFee[] passengerFees) {
		this.mPassengerFees = passengerFees;
	}

	/**
	 * This flag is set by load from the IsFixedAmount element, and stays false if that element is absent.
	 */
	private boolean mIsFixedAmount; 
	private PassengerFee[] mPassengerFees;

	public GetPaymentFeePriceResponse() {
		
	}

	/**
	 * Returns null for a null element; otherwise it returns an object that may still hold default
	 * values if the expected children are missing.
	 */
	public static GetPaymentFeePriceResponse loadFrom(Element source) {
		GetPaymentFeePriceResponse data = null;
		if(source==null) {
		    data=null;
		} else {
		    data = new GetPaymentFeePriceResponse();
			data.load(source);
		}
		return data;
	}

	protected void load(Element element) {
	    Element target = null;
	    Element wsPaymentResponse = WSHelper.getElement(element, "GetPaymentFeePriceResponse");

	    // When either wrapper element is missing, the method returns without error, leaving
	    // mPassengerFees null and the flag false.
	    if (wsPaymentResponse != null) {
	        target = WSHelper.getElement(wsPaymentResponse, "paymentFeePriceRespData");
	        
	        if (target != null) {
	            this.mIsFixedAmount = WSHelper.getBoolean(target, "IsFixedAmount", false);
	            NodeList passengerFees = WSHelper.getElementChildren(target, "PassengerFees");
	            if (passengerFees != null) {
	                // The array is sized from the list, so three fee nodes fill indexes 0 to 2 in
	                // list order, and an empty list gives an empty array rather than null.
	                this.mPassengerFees = new PassengerFee[passengerFees.getLength()];
	                Element cElement = null;
	                
	                for (int i = 0; i < passengerFees.getLength(); i++) {
	                    cElement = (Element) passengerFees.item(i);
	                    this.mPassengerFees[i] = PassengerFee.loadFrom(cElement);
	                }
	            }
	        }
	        
	    }
	}
}
