/*
 * Reads back the id that LoginTask saved under POCOID in the POCOer preferences, or null if none
 * was saved.
 */
package cn.garmevio.skill.share;

import android.content.Context;
import android.content.SharedPreferences;

public class PocoAccountStore {
    public static String getPocoId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("POCOer", 0);
        return pref.getString("POCOID", null);
    }
}
