/*
 * Stand-in for com.weibo.sdk.android.WeiboException of the Sina Weibo Android SDK (not served by
 * any registry): a failed request of the SDK.
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {
    public WeiboException(String message) {
        super(message);
    }
}
