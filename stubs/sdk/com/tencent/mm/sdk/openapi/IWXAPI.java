/*
 * Stand-in for com.tencent.mm.sdk.openapi.IWXAPI of the WeChat Android SDK (not served by any
 * registry).
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(SendMessageToWX.Req req);
}
