/*
 * Stand-in for com.tencent.weibo.sdk.android.component.sso.OnAuthListener of the Tencent Weibo
 * Android SDK (not served by any registry): the outcome of AuthHelper.auth.
 */
package com.tencent.weibo.sdk.android.component.sso;

public interface OnAuthListener {
    void onWeiBoNotInstalled();

    void onWeiboVersionMisMatch();

    void onAuthPassed(String name, WeiboToken token);

    void onAuthFail(int result, String err);
}
