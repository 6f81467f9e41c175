/*
 * Writes debug lines to logcat under the tag "early_education".
 */
package app.util;

import android.util.Log;

public class Logger {

    public static void debug(String message) {
        Log.d("early_education", message);
    }
}
