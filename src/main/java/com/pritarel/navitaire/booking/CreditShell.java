/*
 * Extends an agency account with an account transaction code, which load reads after the base
 * fields and fillXML writes as ns9:AccountTransactionCode inside an ns9:CreditShell element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class CreditShell extends AgencyAccount {
    private String accountTransactionCode;

    public CreditShell() {
    }

    /**
     * Returns null for a null element; otherwise load fills a new shell, base account fields
     * first.
     */
    public static CreditShell loadFrom(Element source) {
        if (source == null) {
            return null;
        } else {
            CreditShell cs = new CreditShell();
            cs.load(source);
            return cs;
        }
    }

    protected void load(Element source) {
        super.load(source);
        this.accountTransactionCode = WSHelper.getString(source, "AccountTransactionCode", false);
    }

    public void fillXML(WSHelper helper, Element node) {
        super.fillXML(helper, node);
        // The code is appended after the base account fields.
        helper.addChild(node, "ns9:AccountTransactionCode", String.valueOf(this.accountTransactionCode), false);
    }

    public Element toXMLElement(WSHelper helper, Element root) {
        Element node = helper.createElement("ns9:CreditShell");
        this.fillXML(helper, node);
        return node;
    }

    public String getAccountTransactionCode() {
        return accountTransactionCode;
    }

    public void setAccountTransactionCode(String accountTransactionCode) {
        this.accountTransactionCode = accountTransactionCode;
    }
}
