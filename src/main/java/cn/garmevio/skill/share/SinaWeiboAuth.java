/*
 * Sina Weibo strategy of type 1. Its authorize page uses the token response type, so the redirect
 * URL carries the token itself. handleMatch turns that URL into a ShareToken and starts a
 * UserInfoThread that fetches the profile from buildUserInfoUrl.
 */
package cn.garmevio.skill.share;

import java.util.Date;
import java.util.regex.Matcher;

public class SinaWeiboAuth extends AuthStrategy {
    public int getType() {
        return 1;
    }

    @Override
    public String getAuthUrl() {
        return "https://api.weibo.com/oauth2/authorize?client_id=YOUR_CLIENT_ID&redirect_uri=http://www.photohub.example&response_type=token&display=mobile";
    }

    // Captures access token, expiry in seconds and uid from the redirect URL
    @Override
    public String getRedirectPattern() {
        // The groups are greedy. For x#access_token=abc&remind_in=9&expires_in=3600&uid=42 they
        // are abc, 3600 and 42. At least one character must lie between the & after the token and
        // expires_in, or nothing matches.
        return ".+access_token=(.+)&.+expires_in=(.+)&uid=(.+)";
    }

    @Override
    public void handleMatch(Matcher m, ShareCallback listener) {
        ShareToken shareToken = new ShareToken();
        shareToken.setType(getType());
        shareToken.setToken(m.group(1));
        // expires_in is in seconds, so 3600 gives the current time plus 3,600,000 ms. A
        // non-numeric value throws NumberFormatException out of handleMatch.
        shareToken.setExpiresTime(new Date().getTime() + 1000
                * Long.parseLong(m.group(2)));
        shareToken.setUserId(m.group(3));
        if (shareToken.getExpiresTime() == 0
                || shareToken.getToken() == null
                || shareToken.getToken().equals("")) {
            listener.onFailure();
            return;
        }
        if (shareToken.getUserId() == null || shareToken.getUserId().equals("")) {
            listener.onFailure();
            return;
        } else {
            (new UserInfoThread(this, listener, shareToken)).start();
        }
    }

    public static String buildUserInfoUrl(ShareToken shareToken) {
        return "https://api.weibo.com/2/users/show.json?"
                + "access_token=" + shareToken.getToken() + "&uid="
                + shareToken.getUserId();
    }
}
