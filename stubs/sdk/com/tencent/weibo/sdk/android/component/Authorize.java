/*
 * Stand-in for com.tencent.weibo.sdk.android.component.Authorize of the Tencent Weibo Android SDK
 * (not served by any registry): the SDK's own sign-in page. The app opens its own OAuth page
 * (OauthA) instead, so the stand-in page shows nothing.
 */
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;

public class Authorize extends Activity {
}
