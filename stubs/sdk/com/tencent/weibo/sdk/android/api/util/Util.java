/*
 * Stand-in for com.tencent.weibo.sdk.android.api.util.Util of the Tencent Weibo Android SDK (not
 * served by any registry): getConfig gives the app's key (numeric) and secret, which the SDK
 * reads from its config file; here they are placeholders like the app's other keys.
 */
package com.tencent.weibo.sdk.android.api.util;

import java.util.Properties;

public class Util {
    public static Properties getConfig() {
        Properties config = new Properties();
        config.setProperty("APP_KEY", "801123456");
        config.setProperty("APP_KEY_SEC", "YOUR_TENCENT_WEIBO_APP_SECRET");
        return config;
    }
}
