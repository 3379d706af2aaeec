package com.pribenix.android.activities;

import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;

import dagger.ObjectGraph;

/**
 * An activity that hosts a booking or manage-booking flow: it hands out the graph, the booking
 * service and the session, and runs the session keep-alive.
 */
public interface IFlowActivity {

    ObjectGraph getActivityGraph();

    BookingService getBookingService();

    BookingSession getBookingSession();

    /**
     * The session keep-alive runs from this call until stopSessionHandler.
     */
    void startSessionHandler();

    void stopSessionHandler();

    void cleanUpFlow();

    void restartFlow();
}
