/*
 * Wraps the ValidationPayment result read from a response element; loadFrom creates the object and
 * load fills its single field.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class BookingPaymentResponse {

    public void setValidationPayment(ValidationPayment validationPayment) {
        mValidationPayment = validationPayment;
    }

    public ValidationPayment getValidationPayment() {
        return mValidationPayment;
    }

    public ValidationPayment mValidationPayment;

    public static BookingPaymentResponse loadFrom(Element element) {
        if (element == null) {
            return null;
        }

        BookingPaymentResponse b = new BookingPaymentResponse();
        b.load(element);

        return b;
    }

    /**
     * Only the ValidationPayment child is read, and it is handed straight to
     * ValidationPayment.loadFrom.
     */
    protected void load(Element el) {
        setValidationPayment(ValidationPayment.loadFrom(WSHelper.getElement(el, "ValidationPayment")));
    }
}
