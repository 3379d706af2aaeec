/*
 * Maps a single voucher record to and from XML in the voucher data contract. load fills the public
 * fields from unprefixed child elements and builds one VoucherTransaction for each child of
 * VoucherTransactions. fillXML writes every field back under an n20 prefix, formatting dates
 * through the helper and enums by constant name. GetVoucherInfoResponseData creates instances
 * through loadFrom and nests them with addChildNode when it serializes.
 */
package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Voucher extends WSObject {

	/**
	 * The fields are public and are read and written directly by load and fillXML; the class has
	 * no accessors.
	 */
	public BigDecimal amount;
	public BigDecimal available;
	public Long createdAgentID;
	public Date createdDate;
	public String currencyCode;
	public Date expiration;
	public String firstName;
	public BigDecimal foreignAmount;
	public String foreignCurrencyCode;
	public String lastName;
	public Long modifiedAgentID;
	public Date modifiedDate;
	public String password;
	public Long personID;
	public String recordLocator;
	public NavitaireEnums.MessageState state;
	public NavitaireEnums.VoucherStatus status;
	public String voucherBasisCode;
	public Long voucherID;
	public Long voucherIssuanceID;
	public String voucherReference;
	public NavitaireEnums.VoucherType voucherType;
	/**
	 * Initialized so load can append transactions without a null check; load does not clear it, so
	 * a second load adds to the entries already there.
	 */
	public List<VoucherTransaction> voucherTransactions = new ArrayList<VoucherTransaction>();

	// Empty constructor.
	public Voucher() { }

	// Builds a Voucher object from its XML representation.
	public static Voucher loadFrom(Element item) {
		// Null input returns null, so a missing Voucher element leaves the owner's field null.
		if (item == null) {
			return null;
		} else {
			Voucher output = new Voucher();
			output.load(item);
			return output;
		}
	}

	@Override
	public Element toXMLElement(WSHelper h, Element root) {
		// The n20:Voucher name matches the child name GetVoucherInfoResponseData passes to
		// addChildNode.
		Element node = h.createElement("n20:Voucher");
		fillXML(h, node);

		return node;
	}

	@Override
	public void fillXML(WSHelper h, Element e) {
		// Numbers, IDs and strings go through String.valueOf, so a null field is written as the
		// text "null" rather than omitted.
		h.addChild(e, "n20:Amount", String.valueOf(amount), false);
		h.addChild(e, "n20:Available", String.valueOf(available), false);
		h.addChild(e, "n20:CreatedAgentID", String.valueOf(createdAgentID), false);
		// Dates are written in xsd:dateTime format.
		h.addChild(e, "n20:CreatedDate", h.stringValueOf(createdDate), false);
		h.addChild(e, "n20:CurrencyCode", String.valueOf(currencyCode), false);
		h.addChild(e, "n20:Expiration", h.stringValueOf(expiration), false);
		h.addChild(e, "n20:FirstName", String.valueOf(firstName), false);
		h.addChild(e, "n20:ForeignAmount", String.valueOf(foreignAmount), false);
		h.addChild(e, "n20:ForeignCurrencyCode", String.valueOf(foreignCurrencyCode), false);
		h.addChild(e, "n20:LastName", String.valueOf(lastName), false);
		h.addChild(e, "n20:ModifiedAgentID", String.valueOf(modifiedAgentID), false);
		h.addChild(e, "n20:ModifiedDate", h.stringValueOf(modifiedDate), false);
		h.addChild(e, "n20:Password", String.valueOf(password), false);
		h.addChild(e, "n20:PersonID", String.valueOf(personID), false);
		h.addChild(e, "n20:RecordLocator", String.valueOf(recordLocator), false);
		// State, Status and VoucherType are written with name(), so all three must be non-null
		// when serializing; the text matches what load passes to valueOf.
		h.addChild(e, "n20:State", state.name(), false);
		h.addChild(e, "n20:Status", status.name(), false);
		h.addChild(e, "n20:VoucherBasisCode", String.valueOf(voucherBasisCode), false);
		h.addChild(e, "n20:VoucherID", String.valueOf(voucherID), false);
		h.addChild(e, "n20:VoucherIssuanceID", String.valueOf(voucherIssuanceID), false);
		h.addChild(e, "n20:VoucherReference", String.valueOf(voucherReference), false);
		h.addChild(e, "n20:VoucherType", voucherType.name(), false);
		// Transactions are written as an array whenever the list exists, including when it is
		// empty.
		if (voucherTransactions != null)
			h.addChildArray(e, "n20:VoucherTransactions", this.voucherTransactions);
	}

    /**
     * Reads every field from a child found by its unprefixed name, in the same order fillXML
     * writes them.
     */
    protected void load(Element source) {
        this.amount = WSHelper.getBigDecimal(source, "Amount", false);
        this.available = WSHelper.getBigDecimal(source, "Available", false);
        this.createdAgentID = WSHelper.getLong(source, "CreatedAgentID", false);
        // Date fields are parsed with getDate, and fillXML formats them back with stringValueOf.
        this.createdDate = WSHelper.getDate(source, "CreatedDate", false);
        this.currencyCode = WSHelper.getString(source, "CurrencyCode", false);
        this.expiration = WSHelper.getDate(source, "Expiration", false);
        this.firstName = WSHelper.getString(source, "FirstName", false);
        this.foreignAmount = WSHelper.getBigDecimal(source, "ForeignAmount", false);
        this.foreignCurrencyCode = WSHelper.getString(source, "ForeignCurrencyCode", false);
        this.lastName = WSHelper.getString(source, "LastName", false);
        this.modifiedAgentID = WSHelper.getLong(source, "ModifiedAgentID", false);
        this.modifiedDate = WSHelper.getDate(source, "ModifiedDate", false);
        this.password = WSHelper.getString(source, "Password", false);
        this.personID = WSHelper.getLong(source, "PersonID", false);
        this.recordLocator = WSHelper.getString(source, "RecordLocator", false);
        // valueOf needs an exact constant name, so a missing or unknown State, Status or
        // VoucherType throws and stops the whole load.
        this.state = NavitaireEnums.MessageState.valueOf(WSHelper.getString(source, "State", false));
        this.status = NavitaireEnums.VoucherStatus.valueOf(WSHelper.getString(source, "Status", false));
        this.voucherBasisCode = WSHelper.getString(source, "VoucherBasisCode", false);
        this.voucherID = WSHelper.getLong(source, "VoucherID", false);
        this.voucherIssuanceID = WSHelper.getLong(source, "VoucherIssuanceID", false);
        this.voucherReference = WSHelper.getString(source, "VoucherReference", false);
        this.voucherType = NavitaireEnums.VoucherType.valueOf(WSHelper.getString(source, "VoucherType", false));

        // Each child of VoucherTransactions is cast to Element and parsed in document order; for
        // example, three transaction children add three entries after any already present.
        NodeList temps = WSHelper.getElementChildren(source, "VoucherTransactions");
        if (temps != null) {
            for (int i = 0; i < temps.getLength(); i++) {
                Element temp = (Element) temps.item(i);
                voucherTransactions.add(VoucherTransaction.loadFrom(temp));
            }
        }
    }

}
