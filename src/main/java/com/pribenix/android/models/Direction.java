package com.pribenix.android.models;

/**
 * Direction of a tab click on the booking progress view.
 */
public enum Direction {
    BACK, FORWARD
}
