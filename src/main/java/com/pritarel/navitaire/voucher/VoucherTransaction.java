/*
 * Maps one voucher transaction between a SOAP XML element and Java fields. loadFrom creates an
 * instance and load reads each child element by name through WSHelper. toXMLElement creates an
 * n20:VoucherTransaction element and fillXML writes the fields back as n20-prefixed children in a
 * fixed order. Nine fields go through addOptional, which leaves out null values. State, VoucherID,
 * VoucherTransactionID and VoucherTransactionType are written on every call.
 */
package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class VoucherTransaction
    extends WSObject {
    private BigDecimal amount;
    private Long createdAgentID;
    private java.util.Date createdDate;
    private String currencyCode;
    private BigDecimal foreignAmount;
    private String foreignCurrencyCode;
    private Long modifiedAgentID;
    private java.util.Date modifiedDate;
    private String recordLocator;
    private NavitaireEnums.MessageState state;
    private Long voucherID;
    private Long voucherTransactionID;
    private NavitaireEnums.VoucherTransactionType voucherTransactionType;

    /**
     * Returns null for a null element, so a caller can pass an optional lookup result straight in;
     * otherwise a new instance is filled by load.
     */
    public static VoucherTransaction loadFrom(final Element element) {

        if (element == null) {

            return null;
        }

        final VoucherTransaction node = new VoucherTransaction();

        node.load(element);

        return node;
    }

    protected void load(final Element element) {

        this.amount = WSHelper.getBigDecimal(element, "Amount", false);
        this.createdAgentID = WSHelper.getLong(element, "CreatedAgentID", false);
        this.createdDate = WSHelper.getDate(element, "CreatedDate", false);
        this.currencyCode = WSHelper.getString(element, "CurrencyCode", false);
        this.foreignAmount = WSHelper.getBigDecimal(element, "ForeignAmount", false);
        this.foreignCurrencyCode = WSHelper.getString(element, "ForeignCurrencyCode", false);
        this.modifiedAgentID = WSHelper.getLong(element, "ModifiedAgentID", false);
        this.modifiedDate = WSHelper.getDate(element, "ModifiedDate", false);
        this.recordLocator = WSHelper.getString(element, "RecordLocator", false);

        // valueOf matches the element text against the enum constant names exactly, case included,
        // and throws IllegalArgumentException for any other text.
        this.state = NavitaireEnums.MessageState.valueOf(WSHelper.getString(element, "State", false));
        this.voucherID = WSHelper.getLong(element, "VoucherID", false);
        this.voucherTransactionID = WSHelper.getLong(element, "VoucherTransactionID", false);
        this.voucherTransactionType =
            NavitaireEnums.VoucherTransactionType.valueOf(WSHelper.getString(element, "VoucherTransactionType", false));

    }

    /**
     * state and voucherTransactionType throw NullPointerException if unset.
     */
    public void fillXML(final WSHelper helper, final Element target) {

        // Children are added in the order of these calls, so this sequence sets the element order
        // in the written XML.
        addOptional(helper, target, "n20:Amount", this.amount);
        addOptional(helper, target, "n20:CreatedAgentID", this.createdAgentID);
        // Unset fields are omitted; dates are written in xsd:dateTime format.
        addOptional(helper, target, "n20:CreatedDate", this.createdDate);
        addOptional(helper, target, "n20:CurrencyCode", this.currencyCode);
        addOptional(helper, target, "n20:ForeignAmount", this.foreignAmount);
        addOptional(helper, target, "n20:ForeignCurrencyCode", this.foreignCurrencyCode);
        addOptional(helper, target, "n20:ModifiedAgentID", this.modifiedAgentID);
        addOptional(helper, target, "n20:ModifiedDate", this.modifiedDate);
        addOptional(helper, target, "n20:RecordLocator", this.recordLocator);

        // name() writes the same constant names that valueOf in load accepts, so a loaded State or
        // VoucherTransactionType writes back as the same text.
        helper.addChild(target, "n20:State", this.state.name(), false);
        helper.addChild(target, "n20:VoucherID", String.valueOf(this.voucherID), false);
        helper.addChild(target, "n20:VoucherTransactionID", String.valueOf(this.voucherTransactionID), false);
        helper.addChild(target, "n20:VoucherTransactionType", this.voucherTransactionType.name(), false);

    }

    /**
     * A null value adds no child at all. A Date is formatted by the helper, and anything else goes
     * through String.valueOf, so a BigDecimal with scale 2 such as 12.50 is written as 12.50 and a
     * Long as its decimal digits.
     */
    private static void addOptional(final WSHelper helper, final Element target, final String name, final Object value) {

        if (value == null) {

            return;
        }

        final String text = value instanceof java.util.Date
            ? helper.stringValueOf((java.util.Date) value)
            : String.valueOf(value);

        helper.addChild(target, name, text, false);
    }

    /**
     * The parent argument is not used. The new element is returned unattached and is named
     * n20:VoucherTransaction.
     */
    public Element toXMLElement(final WSHelper helper, final Element parent) {

        final Element node = helper.createElement("n20:VoucherTransaction");

        fillXML(helper, node);

        return node;
    }

}
