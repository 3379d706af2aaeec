package com.pribenix.android.boxever.helper;

import android.app.Activity;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Shows an urgency message from a Boxever campaign as a crouton at the top of the screen; the
 * screens cancel all croutons when they leave.
 */
public class BoxeverUrgencyHelper {

    /**
     * The crouton attaches to this activity's window and waits in Crouton's queue behind any
     * crouton already showing.
     */
    public static void showUrgency(Activity activity, String message) {
        Crouton.makeText(activity, message, Style.INFO).show();
    }
}
