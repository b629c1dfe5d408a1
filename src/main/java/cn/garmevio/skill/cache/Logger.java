/*
 * Writes info messages under one fixed tag unless the static enabled flag is cleared.
 */
package cn.garmevio.skill.cache;

import android.util.Log;

public class Logger {
    public static boolean enabled = true;

    public static void log(String message) {
        if (enabled) {
            Log.i("POCOLog", message);
        }
    }
}
