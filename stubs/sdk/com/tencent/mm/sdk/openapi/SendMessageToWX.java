/*
 * Stand-in for com.tencent.mm.sdk.openapi.SendMessageToWX of the WeChat Android SDK (not served by
 * any registry): the request that sends a message to a WeChat scene.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
    public static class Req {
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
