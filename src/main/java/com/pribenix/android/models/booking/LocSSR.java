package com.pribenix.android.models.booking;

import com.pritarel.tma.android.shared.lib.booking.addon.TMALocSSR;

/**
 * An SSR offered or selected in the add-on step, with the index of its segment within the
 * journey.
 */
public class LocSSR extends TMALocSSR {
    /**
     * Ties the SSR to one LocSegment of its journey.
     */
    public int segmentIndex;
}
