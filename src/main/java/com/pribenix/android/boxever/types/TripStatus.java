/*
 * Lists trip states from search to cancellation, plus UNKNOWN, which Jackson writes by name.
 */
package com.pribenix.android.boxever.types;

public enum TripStatus {
    SEARCHED, BROWSED, PURCHASED, CONFIRMED, CANCELLED, UNKNOWN
}
