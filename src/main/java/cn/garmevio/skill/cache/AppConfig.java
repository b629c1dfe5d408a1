package cn.garmevio.skill.cache;

import android.content.Context;

/**
 * App-wide settings. useExternalStorage lets the caches and downloads go to the sdcard when it is
 * mounted; otherwise they stay in app storage.
 */
public class AppConfig {
    public static AppConfig instance;

    public static boolean useExternalStorage = true;

    public static AppConfig create(Context context) {
        return new AppConfig();
    }
}
