package com.pribenix.android.eventbus;

/**
 * New Insurance selected, update checkout data
 */
public class InsuranceUpdatedEvent {
}
