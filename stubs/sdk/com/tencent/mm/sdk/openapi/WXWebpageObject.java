/*
 * Stand-in for com.tencent.mm.sdk.openapi.WXWebpageObject of the WeChat Android SDK (not served by
 * any registry): the shared page's URL.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;
}
