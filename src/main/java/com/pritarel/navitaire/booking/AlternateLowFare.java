/*
 * Carries one alternate low fare, made of a status code and fare, taxes-and-fees and fare-point
 * amounts, and converts it to and from XML. Reading starts at loadFrom, which creates an instance
 * and lets load pull the four children. Writing goes through toXMLElement, which creates an
 * ns9:AlternateLowFare element and has fillXML add the same four values as prefixed children.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class AlternateLowFare
    extends WSObject
{
    public static AlternateLowFare loadFrom(Element node)
    {
        AlternateLowFare ret;
        
        // A missing node, or one that WSHelper reports as nil, yields null instead of an empty
        // object, so callers must test the result.
        if (node == null || WSHelper.getBooleanNS(node, "nil", true))
            ret = null;
        else
        {
            ret = new AlternateLowFare();
            ret.load(node);
        }

        return ret;
    }
    
    protected void load(Element e)
    {
        statusCode = WSHelper.getString(e, "StatusCode", false);
        // The three amounts are read as BigDecimal, which keeps exact decimal values for money.
        fareAmount = WSHelper.getBigDecimal(e, "FareAmount", false);
        taxesAndFeesAmount = WSHelper.getBigDecimal(e, "TaxesAndFeesAmount", false);
        farePointAmount = WSHelper.getBigDecimal(e, "FarePointAmount", false);
    }
    
    
    public void fillXML(WSHelper pWriter, Element parentNode)
    {
        pWriter.addChild(parentNode, "ns9:StatusCode", String.valueOf(statusCode), false);
        pWriter.addChild(parentNode, "ns9:FareAmount", String.valueOf(fareAmount), false);
        pWriter.addChild(parentNode, "ns9:TaxesAndFeesAmount", String.valueOf(taxesAndFeesAmount), false);
        pWriter.addChild(parentNode, "ns9:FarePointAmount", String.valueOf(farePointAmount), false);
    }

    public Element toXMLElement(WSHelper pWriter, Element parentNode)
    {
        Element e;
        
        e = pWriter.createElement("ns9:AlternateLowFare");
        fillXML(pWriter, e);
        
        return e;
    }
        
    public String statusCode;
    public BigDecimal fareAmount;
    public BigDecimal taxesAndFeesAmount;
    public BigDecimal farePointAmount;
}
