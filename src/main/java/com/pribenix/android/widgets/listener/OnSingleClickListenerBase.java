/*
 * Debounces clicks with the uptime clock: a call within 600 ms of the previous call counts as a
 * repeat.
 */
package com.pribenix.android.widgets.listener;

import android.os.SystemClock;

public abstract class OnSingleClickListenerBase {
    private static final long MIN_CLICK_INTERVAL = 600;
    private long mLastClickTime;

    protected boolean isMultipleClick() {
        long currentTime = SystemClock.uptimeMillis();
        long elapsedTime = (currentTime - mLastClickTime);
        // The time is stored even for a rejected call, so taps 500 ms apart are all rejected after
        // the first.
        mLastClickTime = currentTime;
        if (elapsedTime <= MIN_CLICK_INTERVAL)
            return true;
        return false;
    }
}
