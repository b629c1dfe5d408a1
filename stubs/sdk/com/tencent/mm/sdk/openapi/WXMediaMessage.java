/*
 * Stand-in for com.tencent.mm.sdk.openapi.WXMediaMessage of the WeChat Android SDK (not served by
 * any registry): a web page message with its title, description and thumbnail bytes.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
