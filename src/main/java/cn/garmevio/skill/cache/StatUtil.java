package cn.garmevio.skill.cache;

import android.content.Context;

import cn.garmevio.tongji_poco.Tongji;

/**
 * Appends one event record to the stats file: "event_id=<id>" followed by the extra query
 * fragment, e.g. trackEvent(context, 1035010, "&type=21&channel=2") writes
 * "event_id=1035010&type=21&channel=2".
 */
public class StatUtil {
    public static void trackEvent(Context context, int id) {
        trackEvent(context, id, "");
    }

    public static void trackEvent(Context context, int id, String extra) {
        Tongji.writeStrToFile(context, "event_id=" + id + extra);
    }
}
