/*
 * Uploads one picture to QQ with a title and a description, using the token's access token and
 * openid. A null or expired token throws ShareException before any network call, and the reply
 * body is returned as a string.
 */
package cn.garmevio.skill.share;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * QQ：上传一张带标题和描述的图片
 */
public class QqImageShare extends QqAuth {

    public static String share(ShareToken token, String title, String text, String imagePath)
            throws ShareException, IOException {
        if (token == null || isExpired(token))
            throw new ShareException();

        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_consumer_key", "YOUR_QQ_APP_ID");
        params.put("access_token", token.getToken());
        params.put("openid", token.getUserId());
        params.put("title", title);
        params.put("photodesc", text);
        return httpUpload("https://graph.qq.com/photo/upload_pic", params, "picture", imagePath);
    }
}
