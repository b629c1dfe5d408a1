/*
 * Posts a Tencent Weibo entry with a picture as a multipart upload. A null or expired token throws
 * ShareException before any request is made. The token's userId is sent as openid and clientip is
 * fixed to the loopback address. The reply body is returned unparsed.
 */
package cn.garmevio.skill.share;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 腾讯微博：发布一条带图片的微博
 */
public class TencentImageShare extends TencentWeiboAuth {

    /**
     * Sent with the fields of TencentWeiboShare.postWeibo, and the picture.
     */
    public static String share(ShareToken account, String text, String imagePath)
            throws ShareException, IOException {
        if (account == null || isExpired(account))
            throw new ShareException();

        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_consumer_key", "YOUR_TENCENT_WEIBO_APP_KEY");
        params.put("access_token", account.getToken());
        params.put("openid", account.getUserId());
        params.put("clientip", "127.0.0.1");
        params.put("oauth_version", "2.a");
        params.put("format", "json");
        params.put("content", text);
        return httpUpload("https://open.t.qq.com/api/t/add_pic", params, "pic", imagePath);
    }
}
