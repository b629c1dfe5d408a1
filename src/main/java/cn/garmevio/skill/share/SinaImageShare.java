/*
 * Posts a Weibo status with a picture as a multipart upload, and returns the reply body. A null or
 * expired token throws ShareException first. The position fields are added only when lat is
 * non-null, and lng is then sent under the name long.
 */
package cn.garmevio.skill.share;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 新浪微博：发布一条带图片的微博
 */
public class SinaImageShare extends SinaWeiboAuth {

    /**
     * lat and lng as in SinaTextShare.
     */
    public static String share(ShareToken token, String text, String imagePath, String lat, String lng)
            throws ShareException, IOException {
        if (token == null || isExpired(token))
            throw new ShareException();

        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", token.getToken());
        params.put("status", text);
        if (lat != null) {
            params.put("lat", lat);
            params.put("long", lng);
        }
        return httpUpload("https://api.weibo.com/2/statuses/upload.json", params, "pic", imagePath);
    }
}
