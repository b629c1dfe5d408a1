/*
 * Stand-in for com.weibo.sdk.android.Weibo of the Sina Weibo Android SDK (not served by any
 * registry): holds the app key and redirect URL the app registers (the scope asks for nothing
 * more here).
 */
package com.weibo.sdk.android;

public class Weibo {
    private static Weibo instance;

    public String appKey;
    public String redirectUrl;

    public static synchronized Weibo getInstance(String appKey, String redirectUrl, String scope) {
        if (instance == null) {
            instance = new Weibo();
        }
        instance.appKey = appKey;
        instance.redirectUrl = redirectUrl;
        return instance;
    }
}
