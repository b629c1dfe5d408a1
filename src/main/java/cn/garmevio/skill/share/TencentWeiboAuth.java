package cn.garmevio.skill.share;

import java.util.Date;
import java.util.regex.Matcher;

/**
 * Supplies the Tencent Weibo authorization URL and redirect pattern, builds user-info request
 * URLs, and turns a matched redirect into a ShareToken that TencentUserInfoTask then completes
 * with profile data.
 */
public class TencentWeiboAuth extends AuthStrategy {

    public static String buildUserInfoUrl(ShareToken account, String uids) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://open.t.qq.com/api/user/infos?");
        sb.append("oauth_consumer_key=YOUR_TENCENT_WEIBO_APP_KEY&");
        sb.append("access_token=").append(account.getToken()).append("&");
        sb.append("openid=").append(account.getUserId()).append("&");
        sb.append("clientip=127.0.0.1&");
        sb.append("oauth_version=2.a&");
        sb.append("format=json&");
        // uids is appended as the fopenids value; the login flow passes the account's own user id.
        sb.append("fopenids=").append(uids);
        return sb.toString();
    }

    @Override
    public String getAuthUrl() {
        return "https://open.t.qq.com/cgi-bin/oauth2/authorize?client_id=YOUR_TENCENT_WEIBO_APP_KEY&redirect_uri=http://auth.app.example&response_type=token";
    }

    @Override
    public void handleMatch(Matcher m, ShareCallback listener) {
        ShareToken account = new ShareToken();
        account.setType(getPlatformId());
        account.setToken(m.group(1));
        // The expiry rule matches QqAuth: the seconds from the redirect are multiplied by 1000 and
        // added to the current time in milliseconds.
        account.setExpiresTime(new Date().getTime() + Long.parseLong(m.group(2)) * 1000L);
        account.setUserId(m.group(3));

        // Failures found here call the listener directly on the calling thread; only the task's
        // result goes through the handler.
        if(account.getExpiresTime() == 0
                || account.getToken() == null || account.getToken().equals("")) {
            listener.onFailure();
        } else if(account.getUserId() == null || account.getUserId().equals("")){
            listener.onFailure();
        } else {
            new TencentUserInfoTask(TencentWeiboAuth.this, listener, account).start();
        }
    }

    @Override
    public String getRedirectPattern() {
        // For a redirect ending access_token=T&expires_in=604800&openid=O&openkey=K the groups are
        // T, 604800 and O; the redirect must contain &openkey after the open id to match.
        return ".+access_token=(.+)&expires_in=(.+)&openid=(.+)&openkey";
    }

    public int getPlatformId() {
        return 2;
    }
}
