/*
 * Persists per-service OAuth tokens, expiry times and open IDs in the private shared-preferences
 * file "oauth_info", using the key prefixes sina, qzone and tencent. Loaders build a fresh
 * Oauth2AccessToken from the stored values, save methods write them back, and clear methods remove
 * a service's keys so its next load yields the defaults. Each write uses its own editor and
 * commit, so calls need no particular order and one service never overwrites another's keys.
 */
package cn.garmevio.skill.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.weibo.sdk.android.Oauth2AccessToken;

public class AccessTokenKeeper {

    /**
     * Absent keys yield an empty token string and expiry 0 rather than null; the file is reread on
     * every call, so nothing is cached.
     */
    public static Oauth2AccessToken loadSinaToken(Context context) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences share = context.getSharedPreferences(
                "oauth_info", Context.MODE_PRIVATE);
        token.setToken(share.getString("sina_token", ""));
        token.setExpiresTime(share.getLong("sina_expires_time", 0));
        return token;
    }

    /**
     * commit writes synchronously on the calling thread, so the values are stored before the
     * method returns and before callers such as the auth listeners call ShareA.onResume to rebuild
     * the list.
     */
    public static void saveSinaToken(Context context, Oauth2AccessToken token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "oauth_info", Context.MODE_PRIVATE).edit();
        editor.putString("sina_token", token.getToken());
        editor.putLong("sina_expires_time", token.getExpiresTime());
        editor.commit();
    }

    /**
     * The Qzone open ID is kept apart from the token; saveQzoneToken does not touch it, so both
     * must be saved to keep them consistent.
     */
    public static void saveQzoneOpenId(Context context, String openId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "oauth_info", Context.MODE_PRIVATE).edit();
        editor.putString("qzone_openId", openId);
        editor.commit();
    }

    /**
     * Same empty-string and zero defaults as loadSinaToken, read from the qzone keys.
     */
    public static Oauth2AccessToken loadQzoneToken(Context context) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences share = context.getSharedPreferences(
                "oauth_info", Context.MODE_PRIVATE);
        token.setToken(share.getString("qzone_token", ""));
        token.setExpiresTime(share.getLong("qzone_expires_time", 0));
        return token;
    }

    public static void saveQzoneToken(Context context, Oauth2AccessToken token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "oauth_info", Context.MODE_PRIVATE).edit();
        editor.putString("qzone_token", token.getToken());
        editor.putLong("qzone_expires_time", token.getExpiresTime());
        editor.commit();
    }

    /**
     * The Tencent open ID lives under its own key; both auth paths in ShareA and
     * TencentAuthListener save it right after the token.
     */
    public static void saveTencentOpenId(Context context, String openId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "oauth_info", Context.MODE_PRIVATE).edit();
        editor.putString("tencent_openId", openId);
        editor.commit();
    }

    public static Oauth2AccessToken loadTencentToken(Context context) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences share = context.getSharedPreferences(
                "oauth_info", Context.MODE_PRIVATE);
        token.setToken(share.getString("tencent_token", ""));
        token.setExpiresTime(share.getLong("tencent_expires_time", 0));
        return token;
    }

    /**
     * Also logs the expiry value it stores before committing.
     */
    public static void saveTencentToken(Context context, Oauth2AccessToken token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "oauth_info", Context.MODE_PRIVATE).edit();
        editor.putString("tencent_token", token.getToken());
        editor.putLong("tencent_expires_time", token.getExpiresTime());
        Log.i("AccessTokenKeeper getExpiresTime:",
                String.valueOf(token.getExpiresTime()));
        editor.commit();
    }

    /**
     * Returns an empty string, not null, when no open ID was saved.
     */
    public static String loadQzoneOpenId(Context context) {
        SharedPreferences share = context.getSharedPreferences(
                "oauth_info", Context.MODE_PRIVATE);
        return share.getString("qzone_openId", "");
    }

    public static String loadTencentOpenId(Context context) {
        SharedPreferences share = context.getSharedPreferences(
                "oauth_info", Context.MODE_PRIVATE);
        return share.getString("tencent_openId", "");
    }

    /**
     * Removes only the token and expiry; Sina has no open ID key here, unlike the Qzone and
     * Tencent clear methods, which also drop their open ID.
     */
    public static void clearSinaToken(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "oauth_info", Context.MODE_PRIVATE).edit();
        editor.remove("sina_token");
        editor.remove("sina_expires_time");
        editor.commit();
    }

    public static void clearQzoneToken(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "oauth_info", Context.MODE_PRIVATE).edit();
        editor.remove("qzone_token");
        editor.remove("qzone_expires_time");
        editor.remove("qzone_openId");
        editor.commit();
    }

    public static void clearTencentToken(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "oauth_info", Context.MODE_PRIVATE).edit();
        editor.remove("tencent_token");
        editor.remove("tencent_expires_time");
        editor.remove("tencent_openId");
        editor.commit();
    }
}
