package com.pribenix.android.eventbus;

/**
 * Booking made, restart Event
 */
public class RestartBookingEvent {
}
