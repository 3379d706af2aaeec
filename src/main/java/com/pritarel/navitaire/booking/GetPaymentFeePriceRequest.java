/*
 * Builds the request body for pricing a payment fee from a fee code, a currency code and an
 * amount. The type only writes XML: the constructor takes all three values, there is no loadFrom,
 * and toXMLElement wraps fillXML under an ns9:paymentFeePriceReqData element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class GetPaymentFeePriceRequest extends WSObject {
	
    private String mFeeCode;
    private String mCurrencyCode;
    private BigDecimal mPaymentAmount;
    
    /**
     * There is no no-argument constructor, so each instance starts from values the caller
     * supplies; the setters can replace them later, and null arguments are kept as given.
     */
    public GetPaymentFeePriceRequest(String feeCode, String currencyCode, BigDecimal paymentAmount){
        mFeeCode = feeCode;
        mCurrencyCode = currencyCode;
        mPaymentAmount = paymentAmount;
    }
    
	@Override
	public void fillXML(WSHelper helper, Element context) {
	    helper.addChild(context, "ns9:FeeCode", this.mFeeCode, false);
	    helper.addChild(context, "ns9:CurrencyCode", this.mCurrencyCode, false);
	    // String.valueOf uses BigDecimal.toString, which keeps the scale: an amount of 12.50 with
	    // scale 2 is written as 12.50, not 12.5.
	    helper.addChild(context, "ns9:PaymentAmount", String.valueOf(this.mPaymentAmount), false);
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element context) {
		Element local = helper.createElement("ns9:paymentFeePriceReqData"); 
		fillXML(helper, local);
		return local;	}

    /**
     * @return the mFeeCode
     */
    public String getFeeCode() {
        return mFeeCode;
    }

    /**
     * @param feeCode the mFeeCode to set
     */
    public void setFeeCode(String feeCode) {
        this.mFeeCode = feeCode;
    }

    /**
     * @return the mCurrencyCode
     */
    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    /**
     * @param currencyCode the mCurrencyCode to set
     */
    public void setCurrencyCode(String currencyCode) {
        this.mCurrencyCode = currencyCode;
    }

    /**
     * @return the mPaymentAmount
     */
    public BigDecimal getPaymentAmount() {
        return mPaymentAmount;
    }

    /**
     * @param paymentAmount the mPaymentAmount to set
     */
    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.mPaymentAmount = paymentAmount;
    }
	
}
