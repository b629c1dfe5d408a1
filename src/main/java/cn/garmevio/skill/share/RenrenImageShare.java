/*
 * Uploads one picture with a caption to Renren's REST endpoint, after first rejecting a null or
 * expired token. The request carries a sig that the server checks against the posted fields, so
 * any field added to or changed in params must also be changed in the signed string.
 */
package cn.garmevio.skill.share;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 人人：上传一张图片
 * dispatchShare sends here the pictures of type 4, the type of RenrenAuthHandler, whose text goes
 * to RenrenStatusService.
 */
public class RenrenImageShare extends RenrenAuthHandler {

    public static String share(ShareToken token, String text, String imagePath)
            throws ShareException, IOException {
        if (token == null || isExpired(token))
            throw new ShareException();

        // 参数按字母顺序拼接后签名，同 RenrenStatusService
        String sig = sign("access_token=" + token.getToken() + "caption=" + text + "format=JSON"
                + "method=photos.upload" + "v=1.0" + "YOUR_RENREN_APP_SECRET");
        // The values put here must equal those concatenated into sig above, or the server computes
        // a different signature.
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", token.getToken());
        params.put("caption", text);
        params.put("format", "JSON");
        params.put("method", "photos.upload");
        params.put("v", "1.0");
        params.put("sig", sig);
        return httpUpload("https://api.renren.com/restserver.do", params, "upload", imagePath);
    }
}
