/*
 * Carries voucher options and identifiers for a payment as public fields, read from an element and
 * written under the book prefix. loadFrom creates an instance and load reads five children by
 * name. toXMLElement creates book:PaymentVoucher, and fillXML appends the five children in the
 * same order.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class PaymentVoucher extends WSObject {

    /**
     * Public with no accessors, so callers read and set them directly; each is boxed and may be
     * null.
     */
    public Boolean overrideAmount;
    public Boolean overrideVoucherRestrictions;
    public String recordLocator;
    public Long voucherIDField;
    public Long voucherTransaction;


    public static PaymentVoucher loadFrom(Element src) {
        if (src == null)
            return null;

        PaymentVoucher tgt = new PaymentVoucher();
        tgt.load(src);
        return tgt;
    }

    protected void load(Element src) {
        this.overrideAmount = WSHelper.getBoolean(src, "OverrideAmount", false);
        this.overrideVoucherRestrictions = WSHelper.getBoolean(src, "OverrideVoucherRestrictions", false);
        this.recordLocator = WSHelper.getString(src, "RecordLocator", false);
        this.voucherIDField = WSHelper.getLong(src, "VoucherIDField", false);
        // Child names are used exactly as written, including the lower-case voucherTransaction,
        // and match those in fillXML, so a voucher read here is written back under the same names.
        this.voucherTransaction = WSHelper.getLong(src, "voucherTransaction", false);
    }

    public void fillXML(WSHelper w, Element el_parent) {

        // A null overrideAmount or overrideVoucherRestrictions is written as false.
        w.addChild(el_parent, "book:OverrideAmount", Boolean.TRUE.equals(this.overrideAmount) ? "true" : "false", false);
        w.addChild(el_parent, "book:OverrideVoucherRestrictions", Boolean.TRUE.equals(this.overrideVoucherRestrictions) ? "true" : "false", false);
        // Unlike the two flags, these three values get no null handling, so a null is written as
        // the text null.
        w.addChild(el_parent, "book:RecordLocator", String.valueOf(this.recordLocator), false);
        w.addChild(el_parent, "book:VoucherIDField", String.valueOf(this.voucherIDField), false);
        w.addChild(el_parent, "book:voucherTransaction", String.valueOf(this.voucherTransaction), false);
    }

    public Element toXMLElement(WSHelper w, Element el_parent) {
        Element el_new = w.createElement("book:PaymentVoucher");
        fillXML(w, el_new);
        return el_new;
    }
}
