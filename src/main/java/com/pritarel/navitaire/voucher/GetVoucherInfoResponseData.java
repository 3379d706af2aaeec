/*
 * Carries the voucher-info result: amounts in base and foreign currency, the customer, the voucher
 * itself, a name restriction and any service information entries. load reads each child by its
 * unprefixed local name and hands nested elements to the Name, Voucher and OtherServiceInformation
 * loaders. fillXML writes the same values back under n20-prefixed names and nests child objects
 * only when they are present. Both directions go through the same fields, so a loaded instance can
 * be serialized again.
 */
package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.OtherServiceInformation;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetVoucherInfoResponseData extends WSObject {

	private BigDecimal AvailableAmount;
	private BigDecimal CalculatedAmount;
	private String CurrencyCode;
	private Name CustomerName;
	private String CustomerNumber;
	private BigDecimal ForeignAvailableAmount;
	private String ForeignAvailableCurrencyCode;
	private BigDecimal ForeignReversableAmount;
	private BigDecimal RedeemableAmount;
	private BigDecimal ReversableAmount;
	private Voucher Voucher;
	private NavitaireEnums.VoucherNameRestriction VoucherNameRestriction;
	/**
	 * Starts as an empty list so load can append to it directly; load never clears it, so calling
	 * load twice on one instance accumulates entries.
	 */
	private List<OtherServiceInformation> OtherServiceInformationList = new ArrayList<OtherServiceInformation>();

	// Empty constructor.
	public GetVoucherInfoResponseData() { }

	// Builds a GetVoucherInfoResponseData object from its XML representation.
	public static GetVoucherInfoResponseData loadFrom(Element item) {
		// Null input maps to null output, which lets callers pass the result of an element lookup
		// straight in.
		if (item == null) {
			return null;
		} else {
			GetVoucherInfoResponseData output = new GetVoucherInfoResponseData();
			output.load(item);
			return output;
		}
	}

	@Override
	public Element toXMLElement(WSHelper h, Element root) {
		// The root element name has no prefix, unlike the n20 children that fillXML writes under
		// it.
		Element node = h.createElement("getVoucherInfoResponseData");
		fillXML(h, node);

		return node;
	}

	@Override
	public void fillXML(WSHelper h, Element e) {
		// Each amount and code is passed to String.valueOf unconditionally, so an unset field is
		// written as the text "null" rather than omitted.
		h.addChild(e,  "n20:RedeemableAmount", String.valueOf(RedeemableAmount), false);
		h.addChild(e, "n20:CalculatedAmount", String.valueOf(CalculatedAmount), false);
		h.addChild(e, "n20:AvailableAmount", String.valueOf(AvailableAmount), false);
		h.addChild(e, "n20:ReversableAmount", String.valueOf(ReversableAmount), false);
		h.addChild(e, "n20:CurrencyCode", String.valueOf(CurrencyCode), false);
		h.addChild(e, "n20:ForeignReversableAmount", String.valueOf(ForeignReversableAmount), false);
		h.addChild(e, "n20:ForeignAvailableCurrencyCode", String.valueOf(ForeignAvailableCurrencyCode), false);
		h.addChild(e, "n20:ForeignAvailableAmount", String.valueOf(ForeignAvailableAmount), false);
		// name() is called directly, so VoucherNameRestriction must be set before serializing; it
		// writes the constant's identifier, the same text load passes to valueOf.
		h.addChild(e, "n20:VoucherNameRestriction", VoucherNameRestriction.name(), false);
		h.addChild(e, "n20:CustomerNumber", String.valueOf(CustomerNumber), false);
		// Nested objects are added only when non-null, so an absent customer name or voucher
		// produces no element at all.
		if (CustomerName != null)
			h.addChildNode(e, "n20:CustomerName", null, this.CustomerName);
		if (Voucher != null)
			h.addChildNode(e, "n20:Voucher", null, this.Voucher);
		// The list is written as an array even when it is empty; only a null list, which the
		// setter allows, skips it.
		if (OtherServiceInformationList != null)
			h.addChildArray(e, "n20:OtherServiceInformationList", this.OtherServiceInformationList);
	}

	protected void load(Element source) {
		this.setAvailableAmount(WSHelper.getBigDecimal(source, "AvailableAmount", false));
		this.setCalculatedAmount(WSHelper.getBigDecimal(source, "CalculatedAmount", false));
		this.setCurrencyCode(WSHelper.getString(source, "CurrencyCode", false));
		// If getElement finds no CustomerName child and returns null, Name.loadFrom receives null
		// and the field stays null.
		this.setCustomerName(Name.loadFrom(WSHelper.getElement(source, "CustomerName")));
		this.setCustomerNumber(WSHelper.getString(source, "CustomerNumber", false));
		this.setForeignAvailableAmount(WSHelper.getBigDecimal(source, "ForeignAvailableAmount", false));
		this.setForeignAvailableCurrencyCode(WSHelper.getString(source, "ForeignAvailableCurrencyCode", false));
		this.setForeignReversableAmount(WSHelper.getBigDecimal(source, "ForeignReversableAmount", false));
		this.setRedeemableAmount(WSHelper.getBigDecimal(source, "RedeemableAmount", false));
		this.setReversableAmount(WSHelper.getBigDecimal(source, "ReversableAmount", false));
		// The class is fully qualified because the field named Voucher obscures the type name
		// here, and a bare Voucher.loadFrom would resolve to the field.
		this.setVoucher(com.pritarel.navitaire.voucher.Voucher.loadFrom(WSHelper.getElement(source, "Voucher")));
		// Enum.valueOf needs the text to match a constant exactly; a null or unknown value throws
		// instead of yielding null.
		this.setVoucherNameRestriction(NavitaireEnums.VoucherNameRestriction.valueOf(WSHelper.getString(source, "VoucherNameRestriction", false)));

		// Each child of OtherServiceInformationList is cast to Element, so the children must be
		// element nodes; entries are appended in document order.
		NodeList temps = WSHelper.getElementChildren(source,"OtherServiceInformationList");      
        if (temps != null) {            
            for (int i = 0; i < temps.getLength(); i++) {
                Element temp = (Element) temps.item(i);
                OtherServiceInformationList.add(OtherServiceInformation.loadFrom(temp));
            }
        }
	}

	// Set and get methods.
	public void setAvailableAmount(BigDecimal availableAmount) {
		AvailableAmount = availableAmount;
	}
	public BigDecimal getAvailableAmount() {
		return AvailableAmount;
	}
	
	public void setCalculatedAmount(BigDecimal calculatedAmount) {
		CalculatedAmount = calculatedAmount;
	}
	public BigDecimal getCalculatedAmount() {
		return CalculatedAmount;
	}
	
	public void setCurrencyCode(String currencyCode) {
		CurrencyCode = currencyCode;
	}
	public String getCurrencyCode() {
		return CurrencyCode;
	}
	
	public void setCustomerName(Name customerName) {
		CustomerName = customerName;
	}
	public Name getCustomerName() {
		return CustomerName;
	}
	
	public void setCustomerNumber(String customerNumber) {
		CustomerNumber = customerNumber;
	}
	public String getCustomerNumber() {
		return CustomerNumber;
	}
	
	public void setForeignAvailableAmount(BigDecimal foreignAvailableAmount) {
		ForeignAvailableAmount = foreignAvailableAmount;
	}
	public BigDecimal getForeignAvailableAmount() {
		return ForeignAvailableAmount;
	}
	
	public void setForeignAvailableCurrencyCode(String foreignAvailableCurrencyCode) {
		ForeignAvailableCurrencyCode = foreignAvailableCurrencyCode;
	}
	public String getForeignAvailableCurrencyCode() {
		return ForeignAvailableCurrencyCode;
	}
	
	public void setForeignReversableAmount(BigDecimal foreignReversableAmount) {
		ForeignReversableAmount = foreignReversableAmount;
	}
	public BigDecimal getForeignReversableAmount() {
		return ForeignReversableAmount;
	}
	
	/**
	 * Stores the given reference as is, so later changes to the caller's list show here, and a
	 * null list makes fillXML skip the array.
	 */
	public void setOtherServiceInformationList(List<OtherServiceInformation> otherServiceInformationList) {
		OtherServiceInformationList = otherServiceInformationList;
	}
	public List<OtherServiceInformation> getOtherServiceInformationList() {
		return OtherServiceInformationList;
	}
	
	public void setRedeemableAmount(BigDecimal redeemableAmount) {
		RedeemableAmount = redeemableAmount;
	}
	public BigDecimal getRedeemableAmount() {
		return RedeemableAmount;
	}
	
	public void setReversableAmount(BigDecimal reversableAmount) {
		ReversableAmount = reversableAmount;
	}
	public BigDecimal getReversableAmount() {
		return ReversableAmount;
	}
	
	public void setVoucher(Voucher voucher) {
		Voucher = voucher;
	}
	public Voucher getVoucher() {
		return Voucher;
	}
	
	public void setVoucherNameRestriction(NavitaireEnums.VoucherNameRestriction voucherNameRestriction) {
		VoucherNameRestriction = voucherNameRestriction;
	}
	public NavitaireEnums.VoucherNameRestriction getVoucherNameRestriction() {
		return VoucherNameRestriction;
	}

}
