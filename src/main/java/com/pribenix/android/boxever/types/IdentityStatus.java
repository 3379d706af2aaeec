/*
 * Lists identity states, and Jackson writes each one by its lowercase constant name.
 */
package com.pribenix.android.boxever.types;

public enum IdentityStatus {
    visitor,
    customer,
    traveller,
    retired
}
