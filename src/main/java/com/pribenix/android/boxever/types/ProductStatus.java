/*
 * Lists product lifecycle states, and Jackson writes each one by its uppercase name.
 */
package com.pribenix.android.boxever.types;

public enum ProductStatus {
    BROWSED, PURCHASED, CONFIRMED, CANCELLED, OFFERED, UNKNOWN
}
