/*
 * Extracts the Payment from a DCC payment response. load steps down to the DCCPaymentResponse
 * child and then to its PaymentResponse child, which Payment.loadFrom turns into the stored
 * payment.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class DCCPaymentResponse {
    private Payment mPayment;

    public Payment getPayment() {
        return this.mPayment;
    }

    public void setPayment(Payment value) {
        this.mPayment = value;
    }

    public static DCCPaymentResponse loadFrom(Element source) {
        if (source == null)
            return null;

        DCCPaymentResponse ba = new DCCPaymentResponse();
        ba.load(source);

        return ba;
    }

    protected void load(Element source) {
        // The element passed in is the parent of DCCPaymentResponse, not that element itself.
        source = WSHelper.getElement(source, "DCCPaymentResponse");
        mPayment = Payment.loadFrom(WSHelper.getElement(source, "PaymentResponse"));

    }
}
