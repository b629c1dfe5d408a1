package cn.garmevio.skill.util;

import android.util.Log;

public class LogUtil {
    /**
     * Logs under the simple class name of the caller.
     */
    public static void log(Object caller, String message) {
        Log.i(caller.getClass().getSimpleName(), message);
    }
}
