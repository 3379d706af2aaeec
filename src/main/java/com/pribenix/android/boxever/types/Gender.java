/*
 * Lists gender values, and Jackson writes each one by its lowercase constant name.
 */
package com.pribenix.android.boxever.types;

public enum Gender {
    male,
    female,
    unknown
}
