/*
 * Posts a status update to Renren's REST server, signing the request after refusing a null or
 * expired token.
 */
package cn.garmevio.skill.share;

import java.io.IOException;
import java.net.URLEncoder;

/***人人接口服务 ***/
public class RenrenStatusService extends RenrenAuthHandler {

	/*
	 * 发布一条状态
	 */

	public static String postStatus(ShareToken token, String status)
			throws ShareException, IOException {
		if ((null == token) || (isExpired(token))) {
			throw new ShareException();
		}
		// 注意：参数名必须按照字母顺序进行排列发送
		String originalJson = "access_token=" + token.getToken() + "format=JSON"
				+ "method=status.set" + "status=" + status + "v=1.0"
				+ "YOUR_RENREN_APP_SECRET";
		// The signed text joins each name=value with no separators and the status unencoded, then
		// the app secret. The body sent starts with &, separates the fields and encodes the
		// status.
		String sig = sign(originalJson);
		return httpPost("https://api.renren.com/restserver.do",
				"&access_token=" + token.getToken() + "&format=JSON"
						+ "&method=status.set" + "&status="
						+ URLEncoder.encode(status, "utf-8") + "&v=1.0&sig="
						+ sig);

	}

}
