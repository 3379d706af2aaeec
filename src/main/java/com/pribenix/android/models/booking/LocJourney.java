package com.pribenix.android.models.booking;

import java.util.List;

/**
 * The add-on state of one journey: one LocSegment for each of its segments, in order.
 */
public class LocJourney {
    /**
     * The position in this list is the segment index within the journey that LocSSR.segmentIndex
     * refers to.
     */
    public List<LocSegment> locSSRSegments;

    public LocJourney(List<LocSegment> locSSRSegments) {
        this.locSSRSegments = locSSRSegments;
    }
}
