/*
 * Plain holder for one urgency entry's message, count and timestamp, all kept as strings.
 */
package com.pribenix.android.boxever.campaign;

public class BoxeverUrgency {
    public String message;
    public String count;
    public String timestamp;
}
