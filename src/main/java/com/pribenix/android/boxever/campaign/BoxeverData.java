/*
 * Holds campaign data as two lists, search entries and urgency entries.
 */
package com.pribenix.android.boxever.campaign;

import java.util.List;

public class BoxeverData {
    public List<BoxeverSearch>  searches;
    public List<BoxeverUrgency> urgency;
}
