/*
 * Holds an agency account's ID, transaction ID and password, and moves them between fields and
 * XML. load reads the three children by their local names. toXMLElement builds an
 * ns9:AgencyAccount element and has fillXML write the same three values back as ns9-prefixed
 * children.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class AgencyAccount
    extends WSObject
{
    private Long accountID;
    private Long accountTransactionID;
    private String password;

    /**
     * Writes the children in a fixed order: ID, then transaction ID, then password. Each value
     * goes through String.valueOf, so a Long is written as its decimal text.
     */
    public void fillXML(WSHelper pWriter, Element parentNode)
    {
        pWriter.addChild(parentNode, "ns9:AccountID", String.valueOf(accountID), false);
        pWriter.addChild(parentNode, "ns9:AccountTransactionID", String.valueOf(accountTransactionID), false);
        pWriter.addChild(parentNode, "ns9:Password", String.valueOf(password), false);
    }

    /**
     * parentNode plays no part here. The children are filled into the new element e, which is
     * returned for the caller to place.
     */
    public Element toXMLElement(WSHelper pWriter, Element parentNode)
    {
        Element e;
        
        e = pWriter.createElement("ns9:AgencyAccount");
        fillXML(pWriter, e);
        
        return e;
    }

    /**
     * Names are matched without the ns9 prefix that fillXML writes.
     */
    protected void load(Element e)
    {
        accountID = WSHelper.getLong(e, "AccountID", false);
        accountTransactionID = WSHelper.getLong(e, "AccountTransactionID", false);
        password = WSHelper.getString(e, "Password", false);
    }
    
    public Long getAccountID() {
        return accountID;
    }

    public void setAccountID(Long accountID) {
        this.accountID = accountID;
    }

    public Long getAccountTransactionID() {
        return accountTransactionID;
    }

    public void setAccountTransactionID(Long accountTransactionID) {
        this.accountTransactionID = accountTransactionID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
