/*
 * Supplies the QQ authorization URL and redirect pattern, and turns a matched redirect into a
 * token-bearing ShareToken before handing off to QqOpenIdTask, which fetches the open id on
 * another thread.
 */
package cn.garmevio.skill.share;

import java.util.Date;
import java.util.regex.Matcher;

import cn.garmevio.skill.util.LogUtil;

/**
 * QQ登录
 */
public class QqAuth extends AuthStrategy {

    @Override
    public String getAuthUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append("https://graph.qq.com/oauth2.0/authorize?");
        sb.append("client_id=").append("YOUR_QQ_APP_ID").append("&");
        sb.append("redirect_uri=tencentauth:%2F%2Fauth.qq.com&");
        // Response type token asks for the token in the redirect itself, which getRedirectPattern
        // then parses.
        sb.append("response_type=token&");
        sb.append("display=mobile&");
        sb.append("scope=");
        sb.append("get_user_info,get_user_profile,add_share,");
        sb.append("list_album,");
        sb.append("upload_pic,add_album");
        return sb.toString();
    }

    @Override
    public void handleMatch(Matcher m, ShareCallback listener) {
        ShareToken account = new ShareToken();
        account.setType(getPlatformId());
        account.setToken(m.group(1));
        // expires_in is in seconds, so expires_in=3600 gives the current time plus 3,600,000 ms;
        // group 2 runs to the end of the match, and a non-numeric value makes parseLong throw out
        // of this method.
        account.setExpiresTime(new Date().getTime() + Long.parseLong(m.group(2)) * 1000L);

        LogUtil.log(this, "expires_in=" + account.getExpiresTime());

        if(account.getExpiresTime() == 0
                || account.getToken() == null || account.getToken().equals("")) {
            listener.onFailure();
        } else {
            new QqOpenIdTask(this, listener, account).start();
        }
    }

    @Override
    public String getRedirectPattern() {
        return ".+access_token=(.+?)&.*expires_in=(.+)";
    }

    public int getPlatformId() {
        return 3;
    }
}
