/*
 * Carries two baggage-action flags, add and check in, as primitive booleans. The loaders create an
 * instance only for a non-null, non-nil element and read both flags with plain or namespace-aware
 * WSHelper getters. fillXML writes the flags as ns9 children with literal "true" or "false" text,
 * and toXMLElement wraps them in an ns11 ProcessBaggageAction element.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ProcessBaggageAction extends WSObject {

    /**
     * Primitive fields default to false, so a freshly built instance serialises both flags as
     * "false" until they are set.
     */
    public boolean baggageActionAddBaggage;
    public boolean baggageActionCheckinBaggage;

    /**
     * Returns null when node is null or flagged nil, so owners such as the request contract can
     * hold a null action.
     */
    public static ProcessBaggageAction loadFrom(Element node) {
        ProcessBaggageAction ret = null;
        if (node != null && !WSHelper.getBooleanNS(node, "nil", true)) {
            ret = new ProcessBaggageAction();
            ret.load(node);
        }
        return ret;
    }

    protected void load(Element node) {
        baggageActionAddBaggage = WSHelper.getBoolean(node, "BaggageAction_AddBaggage", false);
        baggageActionCheckinBaggage = WSHelper.getBoolean(node, "BaggageAction_CheckinBaggage", false);
    }

    /**
     * The flags are written in the same order as load reads them: add first, then check in.
     */
    public void fillXML(WSHelper helper, Element base) {
        helper.addChild(base, "ns9:BaggageAction_AddBaggage", baggageActionAddBaggage ? "true" : "false", false);
        helper.addChild(base, "ns9:BaggageAction_CheckinBaggage", baggageActionCheckinBaggage ? "true" : "false", false);
    }

    /**
     * Only creates and fills the element; parent is not used to attach it.
     */
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element node = helper.createElement("ns11:ProcessBaggageAction");
        fillXML(helper, node);
        return node;
    }

    public static ProcessBaggageAction loadFromNS(Element node) {
        ProcessBaggageAction ret = null;
        if (node != null && !WSHelper.getBooleanNS(node, "nil", true)) {
            ret = new ProcessBaggageAction();
            ret.loadNS(node);
        }
        return ret;
    }

    protected void loadNS(Element node) {
        baggageActionAddBaggage = WSHelper.getBooleanNS(node, "BaggageAction_AddBaggage", false);
        baggageActionCheckinBaggage = WSHelper.getBooleanNS(node, "BaggageAction_CheckinBaggage", false);
    }

}
