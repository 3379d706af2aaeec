/*
 * Calls BookingService directly, outside any screen, with the service and session that a started
 * MainActivity holds. The @Before method takes both from the activity, so each test works on the
 * graph's instances. The session carries the signature and the timestamp of the last request, and
 * the service reads both. One test ages and then replaces the signature. The other sells a flight
 * and tries to pay with a refused card, then checks that nothing was paid.
 */
package com.pribenix.android.booking;

import com.pribenix.android.AppTestBase;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.booking.exception.PaymentValidationException;
import com.pribenix.android.booking.form.PaymentForm;
import com.pribenix.android.booking.form.PaymentInfo;
import com.pribenix.android.booking.helper.selectflight.BookingSelectFlightHelper;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pritarel.navitaire.booking.AvailabilityRequest;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.PaymentAddress;
import com.pritarel.navitaire.soapclient.SoapFaultException;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * BookingService's own rules on the Navitaire stand-in where no screen leads: a signature the app
 * holds for too long, or one the back end has dropped, and a card the back end refuses before the
 * app's own card checks would let it through.
 */
public class BookingServiceRulesTest extends AppTestBase {
    private BookingService service;
    private BookingSession session;

    @Before
    public void openTheApp() {
        MainActivity main = startMain();
        service = main.getBookingService();
        session = main.getBookingSession();
    }

    @Test
    public void anExpiredSignatureIsReplacedAndADroppedOneFailsAsTheTasksExpect() throws Exception {
        service.logon(session);
        String first = session.getSignature();
        service.getBookingByRecordLocator(session, null, null, "PBX7AU");
        // A fresh signature is reused by the following call rather than replaced.
        assertEquals(first, session.getSignature());

        // 11 * 60 * 1000 = 660,000 ms, so the last request now looks eleven minutes old. The next
        // call is expected to get a new signature and still return the booking.
        session.setTimestamp(System.currentTimeMillis() - 11 * 60 * 1000);
        assertEquals("PBX7AU", service.getBookingByRecordLocator(session, null, null, "PBX7AU").getRecordLocator());
        assertNotEquals(first, session.getSignature());

        // Unlike an aged signature, an unknown one is not replaced: the call must surface a
        // SoapFaultException whose fault string contains "No such session".
        session.setSignature("a signature the back end never gave or has dropped");
        try {
            service.getBookingFromState(session);
            fail("the back end took an unknown signature");
        } catch (SoapFaultException e) {
            assertTrue(e.getFaultString(), e.getFaultString().contains("No such session"));
        }
    }

    @Test
    public void aCardTheBackEndRefusesFailsThePaymentWithItsReasons() throws Exception {
        service.logon(session);
        AvailabilityRequest request = new AvailabilityRequest();
        request.setDepartureStation("SYD");
        request.setArrivalStation("MEL");
        // The travel day is twelve days ahead, taken at midnight UTC; it serves as both begin and
        // end date so the search covers that day only.
        Date day = Date.from(LocalDate.now().plusDays(12).atStartOfDay(ZoneOffset.UTC).toInstant());
        request.setBeginDate(day);
        request.setEndDate(day);
        request.setCurrencyCode("AUD");
        // createPaxPriceTypes(1, 0) and a passenger count of 1 price the search for a single
        // adult.
        request.setPaxPriceTypes(BookingSelectFlightHelper.createPaxPriceTypes(1, 0));
        request.setPaxCount(1);
        // The first journey of the first market in the first schedule is sold.
        Journey journey = service.getAvailability(session.getSignature(), request).Schedule.get(0).get(0).Journeys.get(0);
        service.sell(session, BookingSelectFlightHelper.buildSellFlightRequest(journey, null, 1, 0, "AUD"));
        service.getBookingFromState(session);

        PaymentAddress address = new PaymentAddress();
        address.setCountryCode("AU");
        // The card's expiry date is two months in the past.
        Date expired = Date.from(LocalDate.now().minusMonths(2).atStartOfDay(ZoneOffset.UTC).toInstant());
        session.paymentForm = new PaymentForm(new PaymentInfo("VV", "4111111111111112", expired, "Tom Lee", "123", 0L), address);
        try {
            service.addPaymentToBooking(session, null);
            fail("the back end took a card failing the Luhn check");
        } catch (PaymentValidationException e) {
            // The back end is expected to return exactly two validation errors for this card.
            assertEquals(2, e.getPaymentValidationErrors().size());
        }
        // The balance due still equals the booking's total cost, so the refused payment paid
        // nothing.
        assertEquals(0, service.getBookingFromState(session).getBookingSum().getBalanceDue()
                .compareTo(session.getBooking().getBookingSum().getTotalCost()));
    }
}
