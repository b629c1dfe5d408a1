/*
 * Stand-in for com.tencent.weibo.sdk.android.component.sso.AuthHelper of the Tencent Weibo Android
 * SDK (not served by any registry). The SDK signs in through the Tencent Weibo app
 * (com.tencent.WBlog) and reports onWeiBoNotInstalled when the package manager does not have it.
 * With the app there, the sign-in is granted here by the Tencent token endpoint
 * (POST https://open.t.qq.com/oauth2/access_token) and handed on as the SDK does: onAuthPassed
 * with a WeiboToken, on the UI thread.
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AuthHelper {
    private static long appId;
    private static String appSecret;
    private static OnAuthListener listener;

    public static void register(Context context, long id, String secret, OnAuthListener authListener) {
        appId = id;
        appSecret = secret;
        listener = authListener;
    }

    public static void auth(Context context, String pwd) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.WBlog", 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onWeiBoNotInstalled();
            return;
        }
        final OnAuthListener authListener = listener;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    final JSONObject json = new JSONObject(requestToken());
                    final WeiboToken token = new WeiboToken();
                    token.accessToken = json.getString("access_token");
                    token.expiresIn = json.getLong("expires_in");
                    token.openID = json.getString("openid");
                    handler.post(new Runnable() {
                        public void run() {
                            authListener.onAuthPassed(json.optString("name"), token);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        public void run() {
                            authListener.onAuthFail(-1, e.toString());
                        }
                    });
                }
            }
        }.start();
    }

    private static String requestToken() throws Exception {
        String form = "client_id=" + appId + "&client_secret=" + URLEncoder.encode(appSecret, "UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL("https://open.t.qq.com/oauth2/access_token").openConnection();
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
