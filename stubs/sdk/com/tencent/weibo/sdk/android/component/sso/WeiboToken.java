/*
 * Stand-in for com.tencent.weibo.sdk.android.component.sso.WeiboToken of the Tencent Weibo Android
 * SDK (not served by any registry): the token a sign-in hands over, expiresIn in seconds.
 */
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {
    public String accessToken;
    public long expiresIn;
    public String openID;
}
