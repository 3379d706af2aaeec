/*
 * Commits the session's booking with its hold date, reloads the booking into the session, then
 * stores it in the local booking table. The three calls must run in this order.
 */
package com.pribenix.android.booking.mmb;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pribenix.android.TigerApplication;
import com.pribenix.android.database.TableBookingHelper;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class TaskFactory {

    /**
     * Any exception stops the later steps, so the local table is updated only after both service
     * calls succeed. The row saved is whatever session.getBooking() returns after the reload.
     */
    public void commitWithoutAddPayment(BookingService bookingService, BookingSession session) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        bookingService.commitWithHoldDate(session, session.getBooking().getBookingHold());
        bookingService.getBookingFromState(session);
        TableBookingHelper.insertOrUpdateBooking(TigerApplication.getAppContext(), session.getBooking());
    }
}
