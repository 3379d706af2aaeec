/*
 * Stand-in for the original build's debug printer (no served artifact has this name): it writes
 * the message to the debug log.
 */
package debug.output;

import android.util.Log;

public class DebugOutput {

    public static void print(String message) {
        Log.d("DebugOutput", message);
    }
}
