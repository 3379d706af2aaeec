/*
 * Carries one fee line for a passenger: passenger number, fee number, net amount and currency
 * code. loadFrom reads these four values from an element through the setters. toXMLElement builds
 * an ns9:FeeRequest element, and fillXML adds its children in the order passenger, fee, amount,
 * currency.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class FeeRequest extends WSObject {
	private String mCurrencyCode;
	/**
	 * Boxed types let the number fields stay null until they are loaded or set.
	 */
	private Integer mFeeNumber;
	private BigDecimal mNetAmount;
	private Integer mPassengerNumber;

	/**
	 * Returns null for a null element, so an absent request yields no object.
	 */
	public static FeeRequest loadFrom(Element element) {
		if (element == null)
			return null;

		FeeRequest result = new FeeRequest();
		result.load(element);

		return result;
	}

	protected void load(Element element) {
		setPassengerNumber(WSHelper.getInteger(element, "PassengerNumber", false));
		setFeeNumber(WSHelper.getInteger(element, "FeeNumber", false));
		setNetAmount(WSHelper.getBigDecimal(element, "NetAmount", false));
		setCurrencyCode(WSHelper.getString(element, "CurrencyCode", false));
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element root) {
		Element element;
		element = helper.createElement("ns9:FeeRequest");

		fillXML(helper, element);
		return element;
	}

	@Override
	public void fillXML(WSHelper helper, Element element) {
		helper.addChild(element, "ns9:PassengerNumber", String.valueOf(mPassengerNumber),
				false);
		helper.addChild(element, "ns9:FeeNumber", String.valueOf(mFeeNumber), false);
		// NetAmount is the only child left out when unset; the other three are always written.
		if (mNetAmount != null) {
			helper.addChild(element, "ns9:NetAmount", String.valueOf(mNetAmount),
					false);
		}
		helper.addChild(element, "ns9:CurrencyCode", String.valueOf(mCurrencyCode), false);
	}

	public String getCurrencyCode() {
		return mCurrencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		mCurrencyCode = currencyCode;
	}

	public Integer getFeeNumber() {
		return mFeeNumber;
	}

	public void setFeeNumber(Integer feeNumber) {
		mFeeNumber = feeNumber;
	}

	public BigDecimal getNetAmount() {
		return mNetAmount;
	}

	public void setNetAmount(BigDecimal netAmount) {
		mNetAmount = netAmount;
	}

	public Integer getPassengerNumber() {
		return mPassengerNumber;
	}

	public void setPassengerNumber(Integer passengerNumber) {
		mPassengerNumber = passengerNumber;
	}

}
