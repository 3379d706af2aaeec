/*
 * Holds the promotion code to apply and an optional source point of sale, and converts them to and
 * from XML. Reading starts at loadFrom: load takes PromotionCode as text and hands the
 * SourcePointOfSale child to PointOfSale.loadFrom. Writing goes through toXMLElement, which
 * creates book:ApplyPromotionReqData and has fillXML add the code and, when set, the point of sale
 * under ns9 names.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ApplyPromotionRequestData
    extends WSObject
{

    public void setSourcePointOfSale(PointOfSale value) {
        this.sourcePointOfSale = value;
    }

    public PointOfSale getSourcePointOfSale() {
        return sourcePointOfSale;
    }

    public void setPromotionCode(String value) {
        this.promotionCode = value;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public static ApplyPromotionRequestData loadFrom(Element node)
    {
        ApplyPromotionRequestData ret;
        
        // A null node gives null rather than an empty request.
        if (node == null)
            ret = null;
        else
        {
            ret = new ApplyPromotionRequestData();
            ret.load(node);
        }

        return ret;
    }

    protected void load(Element e)
    {
        promotionCode = WSHelper.getString(e, "PromotionCode", false);
        // The point of sale comes from PointOfSale.loadFrom. If it is null, fillXML later leaves
        // it out.
        sourcePointOfSale = PointOfSale.loadFrom(WSHelper.getElement(e, "SourcePointOfSale"));
    }

    public Element toXMLElement(WSHelper helper, Element parentNode)
    {
        Element e;
        
        e = helper.createElement("book:ApplyPromotionReqData");
        fillXML(helper, e);
        
        return e;
    }

    public void fillXML(WSHelper helper, Element parentNode)
    {
        // The promotion code is always written, and it comes before the point of sale.
        helper.addChild(parentNode, "ns9:PromotionCode", String.valueOf(promotionCode), false);
        // The point of sale is optional and left out entirely when null.
        if (this.sourcePointOfSale != null)
            helper.addChildNode(parentNode, "ns9:SourcePointOfSale", null, sourcePointOfSale);
    }
    
    private String promotionCode;
    private PointOfSale sourcePointOfSale;
}
