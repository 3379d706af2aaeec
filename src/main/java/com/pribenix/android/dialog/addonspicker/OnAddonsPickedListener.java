package com.pribenix.android.dialog.addonspicker;

/**
 * Addon picker interface
 *
 */
public interface OnAddonsPickedListener {

    /**
     * Called when the picker is dismissed.
     */
    public void onAddonsPicked();
}
