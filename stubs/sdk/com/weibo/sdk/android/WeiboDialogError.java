/*
 * Stand-in for com.weibo.sdk.android.WeiboDialogError of the Sina Weibo Android SDK (not served by
 * any registry): an error of the SDK's sign-in page. The stand-in shows no such page.
 */
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
}
