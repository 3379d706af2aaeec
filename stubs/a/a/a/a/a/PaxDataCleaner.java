/*
 * Stand-in for a class of the original build's obfuscated Crouton package (no served artifact has
 * this name). Its one call sits where the select-flight screen calls Crouton.cancelAllCroutons(),
 * in onPause, so it hands on to that: the croutons still queued for the leaving screen go.
 */
package a.a.a.a.a;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public class PaxDataCleaner {

    public static void clearData() {
        Crouton.cancelAllCroutons();
    }
}
