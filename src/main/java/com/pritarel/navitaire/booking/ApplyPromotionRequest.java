/*
 * Wraps an ApplyPromotionRequestData as the book:ApplyPromotionRequest element. toXMLElement
 * creates that element, and fillXML nests the held data inside it under the name
 * book:ApplyPromotionReqData.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ApplyPromotionRequest
    extends WSObject
{

    /**
     * Reads the node directly as request data and returns an ApplyPromotionRequestData, not an
     * ApplyPromotionRequest. A null node gives null.
     */
    public static ApplyPromotionRequestData loadFrom(Element node)
    {
        ApplyPromotionRequestData ret;
        
        if (node == null)
            ret = null;
        else
        {
            ret = new ApplyPromotionRequestData();
            ret.load(node);
        }

        return ret;
    }

    public Element toXMLElement(WSHelper pWriter, Element parentNode)
    {
        Element e;
        
        e = pWriter.createElement("book:ApplyPromotionRequest");
        fillXML(pWriter, e);
        
        return e;
    }

    public void fillXML(WSHelper helper, Element parentNode)
    {
        // The name passed here matches the one that ApplyPromotionRequestData.toXMLElement uses
        // for its own element.
        helper.addChildNode(parentNode, "book:ApplyPromotionReqData", null, applyPromotionRequestData);
    }

    public void setApplyPromotionRequestData(ApplyPromotionRequestData value) {
        this.applyPromotionRequestData = value;
    }

    public ApplyPromotionRequestData getApplyPromotionRequestData() {
        return applyPromotionRequestData;
    }

    private ApplyPromotionRequestData applyPromotionRequestData;

}
