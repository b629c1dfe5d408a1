/*
 * Stand-in for the WeChat Android SDK's IWXAPI implementation (not served by any registry). The
 * WeChat app (com.tencent.mm) is installed when the package manager has it; a request is handed to
 * it by starting its entry activity with the message in the extras.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

class WXAppApi implements IWXAPI {
    private final Context context;
    private String appId;

    WXAppApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean registerApp(String appId) {
        this.appId = appId;
        return isWXAppInstalled();
    }

    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean sendReq(SendMessageToWX.Req req) {
        if (!isWXAppInstalled()) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("appId", appId);
        intent.putExtra("transaction", req.transaction);
        intent.putExtra("scene", req.scene);
        intent.putExtra("title", req.message.title);
        intent.putExtra("description", req.message.description);
        intent.putExtra("thumbData", req.message.thumbData);
        intent.putExtra("webpageUrl", req.message.mediaObject.webpageUrl);
        context.startActivity(intent);
        return true;
    }
}
