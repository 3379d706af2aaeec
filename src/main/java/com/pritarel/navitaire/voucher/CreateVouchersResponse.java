/*
 * A WSObject with no fields of its own: fillXML leaves the given element unchanged and
 * toXMLElement returns null instead of building one.
 */
package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class CreateVouchersResponse extends WSObject {

    @Override
    public void fillXML(WSHelper wsHelper, Element element) {

    }

    @Override
    public Element toXMLElement(WSHelper wsHelper, Element element) {
        return null;
    }


}
