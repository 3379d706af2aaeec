/*
 * Pairs a list of deal fares with one TNC block.
 */
package com.pribenix.android.models.content;

import java.util.List;

public class DealsResponse {
    public List<DealsFare> deals;
    public TNC tnc;
}
