package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PaxFare extends StateMessage {
    /**
     * Charge types counted as positive in the total; any type in neither set is ignored by the
     * total.
     */
    private static final Set<String> ADD_CHARGE_TYPES = new HashSet<String>(Arrays.asList(
            "FarePrice",
            "ConnectionAdjustmentAmount",
            "ServiceCharge",
            "TravelFee",
            "Tax"
    ));

    /**
     * Charge types taken off the total, e.g. FarePrice 100 with Discount 10 gives 90.
     */
    private static final Set<String> SUBTRACT_CHARGE_TYPES = new HashSet<String>(Arrays.asList(
            "Discount",
            "PromotionDiscount"
    ));

    public String PaxType;
    public String FareDiscountCode;
    public String PaxDiscountCode;
    /**
     * Null until load() runs, so the cost getters throw NullPointerException on a PaxFare built
     * with new and never loaded.
     */
    public List<BookingServiceCharge> ServiceCharges;

    /**
     * Constructs a new instance of {@link PaxFare} and loads data from the
     * provided element, if it is non null.
     *
     * @param element The element to load the data from, may be null.
     * @return A new instance of PaxFare, or null if the element is null.
     */
    public static PaxFare loadFrom(Element element) {
        if (element == null) {
            return null;
        } else {
            PaxFare paxFare = new PaxFare();
            paxFare.load(element);
            return paxFare;
        }
    }

    /**
     * Loads the data in the given {@link Element} into the Java object.
     *
     * @param el The element to load from.
     */
    protected void load(Element el) {
        super.load(el);

        // Load passenger type.
        PaxType = WSHelper.getString(el, "PaxType", false);

        // Load fare discount code and pax discount code.
        FareDiscountCode = WSHelper.getString(el, "FareDiscountCode", false);
        PaxDiscountCode = WSHelper.getString(el, "PaxDiscountCode", false);

        // Load service charges
        NodeList serviceCharges = WSHelper.getElementChildren(el, "ServiceCharges");
        final int serviceChargesCount = serviceCharges != null ? serviceCharges.getLength() : 0;
        // Replaces any earlier list, so repeated loads do not pile up charges, unlike the
        // Passenger classes.
        ServiceCharges = new ArrayList<BookingServiceCharge>(serviceChargesCount);
        if (serviceCharges != null) {
            for (int i = 0; i < serviceChargesCount; i++) {
                Element ServiceChargesListItem = (Element) serviceCharges.item(i);
                ServiceCharges.add(BookingServiceCharge.loadFrom(ServiceChargesListItem));
            }
        }

    }

    /**
     * Gets the total cost of this fare for the pax, including taxes and
     * fees, less any discounts.
     *
     * @return The total cost of this fare for this pax.
     */
    public BigDecimal getFareCostIncludingTaxesAndFees() {
        // Sums the charges, e.g. FarePrice 100 + Tax 20 - PromotionDiscount 5 = 115; a null Amount
        // on a counted charge throws NullPointerException.
        BigDecimal amount = BigDecimal.ZERO;
        for (BookingServiceCharge sc : ServiceCharges) {
            if (ADD_CHARGE_TYPES.contains(sc.ChargeType)) {
                amount = amount.add(sc.Amount);
            } else if (SUBTRACT_CHARGE_TYPES.contains(sc.ChargeType)) {
                amount = amount.subtract(sc.Amount);
            }
        }
        return amount;
    }

    /**
     * Gets the sum of the <tt>FarePrice</tt> charges for this pax.
     *
     * @return The FarePrice charge for this pax.
     */
    public BigDecimal getFarePrice() {
        BigDecimal amount = BigDecimal.ZERO;
        for (BookingServiceCharge sc : ServiceCharges) {
            // Only exact "FarePrice" matches count; two FarePrice charges of 50 and 30 give 80.
            amount = "FarePrice".equals(sc.ChargeType) ? amount.add(sc.Amount) : amount;
        }
        return amount;
    }

    /**
     * Constructs an XML element from this instance.
     *
     * @param wsh    The WSHelper instance used to construct the element.
     * @param parent The parent element of this element.
     * @return The newly created XML element.
     */
    public Element toXMLElement(WSHelper wsh, Element parent) {
        Element el = wsh.createElement("ns9:PaxFare");
        fillXML(wsh, el);
        return el;
    }

    /**
     * Fills in an {@link Element} from this pax fare.
     *
     * @param wsh The WSHelper instance to construct the element with.
     * @param el  The element to fill in with data from this pax fare.
     */
    public void fillXML(WSHelper wsh, Element el) {
        super.fillXML(wsh, el);

        // Add fare discount code and pax discount code.
        wsh.addChild(el, "ns9:FareDiscountCode", FareDiscountCode, false);
        wsh.addChild(el, "ns9:PaxDiscountCode", PaxDiscountCode, false);

        // Add pax type.
        wsh.addChild(el, "ns9:PaxType", PaxType, false);

        // Write passenger service charges.
        if (ServiceCharges != null) {
            wsh.addChildArray(el, "ns9:ServiceCharges", ServiceCharges);
        }
    }
}
