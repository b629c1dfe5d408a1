/*
 * Stand-in for com.weibo.sdk.android.sso.SsoHandler of the Sina Weibo Android SDK (not served by
 * any registry). The SDK signs in through the Sina Weibo app, or its own web page when the app is
 * absent, and hands the listener the token it obtains. Here the sign-in is granted by the Sina
 * token endpoint (POST https://api.weibo.com/oauth2/access_token) and its answer is handed on as
 * the SDK does: a Bundle with access_token, expires_in (seconds) and uid, on the UI thread.
 */
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SsoHandler {
    private final Activity activity;
    private final Weibo weibo;

    public SsoHandler(Activity activity, Weibo weibo) {
        this.activity = activity;
        this.weibo = weibo;
    }

    public void authorize(final WeiboAuthListener listener, String packageName) {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(requestToken());
                    final Bundle values = new Bundle();
                    values.putString("access_token", json.getString("access_token"));
                    values.putString("expires_in", json.getString("expires_in"));
                    values.putString("uid", json.getString("uid"));
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            listener.onComplete(values);
                        }
                    });
                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            listener.onWeiboException(new WeiboException(e.toString()));
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * The SDK finishes here a sign-in it ran in the Sina Weibo app's activity. The stand-in starts
     * no such activity, so no result of it comes back.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    private String requestToken() throws Exception {
        String form = "client_id=" + URLEncoder.encode(weibo.appKey, "UTF-8")
                + "&redirect_uri=" + URLEncoder.encode(weibo.redirectUrl, "UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL("https://api.weibo.com/oauth2/access_token").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream os = conn.getOutputStream();
        os.write(form.getBytes("UTF-8"));
        os.close();
        InputStream is = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            body.write(buffer, 0, len);
        }
        is.close();
        return body.toString("UTF-8");
    }
}
