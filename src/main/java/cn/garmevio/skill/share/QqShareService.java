/*
 * Shares content to QQ through the add_share endpoint, using the token's access token and its user
 * id as openid. Both methods reject a null or expired token with ShareException before any request
 * is made.
 */
package cn.garmevio.skill.share;

import java.io.IOException;
import java.net.URLEncoder;

public class QqShareService extends QqAuth {
	public static String shareArticle(ShareToken token, String imagePath)
			throws ShareException, IOException {
		if ((null == token) || (isExpired(token))) {
			throw new ShareException();
		}
		// The title, link, comment, site and source URL are fixed here; only the token varies
		// between calls.
		return httpPost("https://graph.qq.com/share/add_share", "oauth_consumer_key=YOUR_QQ_APP_ID&access_token=" + token.getToken() + "&openid=" + token.getUserId() + "&title=" + encode("这篇摄影技巧文章挺有用，值得一看") + "&url=http://photos.example/special_topic/topic_id-5499.html&comment=" + URLEncoder.encode("人像摄影要提高十招技巧好方法", "utf-8")+ "&site=" + encode("PhotoSkill摄影技巧") + "&fromurl=http://apps.example/app/photoskill");
	}
	
	public static String shareLink(ShareToken token, String title, String url,String comment,String imgurl, String site, String fromUrl) throws ShareException, IOException {
		if ((null == token) || (isExpired(token))) {
			throw new ShareException();
		}
		// Every value except comment goes through encode, so a null is sent as text. Comment goes
		// straight to URLEncoder and must be non-null. Token and openid are appended unencoded.
		return httpPost("https://graph.qq.com/share/add_share", "oauth_consumer_key=YOUR_QQ_APP_ID&access_token=" + token.getToken() + "&openid=" + token.getUserId() + "&title=" + encode(title) + "&url=" + encode(url) + "&images=" + encode(imgurl) + "&comment=" + URLEncoder.encode(comment, "utf-8")+ "&site=" + encode(site) + "&fromurl=" + encode(fromUrl));
	}

	// A null value is sent as the text null, as before encoding.
	private static String encode(String value) throws IOException {
		return URLEncoder.encode(String.valueOf(value), "utf-8");
	}
}
