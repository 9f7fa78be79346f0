/*
 * Writes debug-level messages to Logcat under the fixed tag "MainActivity", whichever class calls
 * it.
 */
package unnamed;

import android.util.Log;

public class DebugLog {

    public static void log(String data) {
        Log.d("MainActivity", data);
    }
}
