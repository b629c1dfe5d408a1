package cn.garmevio.skill.share;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * 新浪微博：发布一条文字微博
 */
public class SinaTextShare extends SinaWeiboAuth {

    /**
     * lat and lng take the place (content, mediaUrl) of dispatchShare, like the gps of
     * PocoBlogClient.sendBlog; null sends no position.
     */
    public static String share(ShareToken token, String text, String lat, String lng)
            throws ShareException, IOException {
        if (token == null || isExpired(token))
            throw new ShareException();

        String data = "access_token=" + token.getToken()
                + "&status=" + URLEncoder.encode(text, "utf-8");
        if (lat != null)
            data += "&lat=" + lat + "&long=" + lng;
        return httpPost("https://api.weibo.com/2/statuses/update.json", data);
    }
}
