package cn.garmevio.skill.share;

import java.io.IOException;
import java.net.URLEncoder;

public class TencentWeiboShare extends TencentWeiboAuth {

    /**
     * Posts content as the status text and returns the raw response body.
     */
    public static String postWeibo(ShareToken account, String content) throws ShareException, IOException {
        // A null or expired account is rejected before any network call.
        if (account == null || isExpired(account))
            throw new ShareException();

        StringBuilder sb = new StringBuilder();
        sb.append("https://open.t.qq.com/api/t/add");
        String data = "";
        data += "oauth_consumer_key=YOUR_TENCENT_WEIBO_APP_KEY&";
        data += "access_token=" + account.getToken() + "&";
        data += "openid=" + account.getUserId() + "&";
        data += "clientip=127.0.0.1&";
        data += "oauth_version=2.a&";
        data += "format=json&";
        // Only the content is URL-encoded; the token and openid are sent as stored.
        data += "content=" + URLEncoder.encode(content, "utf-8");
        return TencentWeiboShare.httpPost(sb.toString(), data);
    }
}
