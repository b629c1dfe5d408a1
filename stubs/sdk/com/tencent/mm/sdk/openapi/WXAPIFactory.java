/*
 * Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory of the WeChat Android SDK (not served by any
 * registry): makes the IWXAPI that talks to the WeChat app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXAppApi(context, appId);
    }
}
