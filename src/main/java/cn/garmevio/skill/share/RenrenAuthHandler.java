/*
 * Handles Renren's token-in-redirect login. getAuthUrl asks for a token directly, and
 * getRedirectPattern captures the token and expires_in from the redirect. handleMatch turns them
 * into a ShareToken of type 4, then AuthResultThread reports back through this object's handler.
 */
package cn.garmevio.skill.share;

import java.util.Date;
import java.util.regex.Matcher;

public class RenrenAuthHandler extends AuthStrategy
{
    @Override
    public String getAuthUrl()
    {
        return "https://graph.renren.com/oauth/authorize?client_id=YOUR_RENREN_CLIENT_ID&redirect_uri=https:%2F%2Fgraph.renren.com%2Foauth%2Flogin_success.html&response_type=token&display=touch&scope=status_update+photo_upload";
    }

    @Override
    public void handleMatch(Matcher matcher, ShareCallback callback)
    {
        ShareToken token = new ShareToken();
        token.setType(getPlatformType());
        token.setToken(matcher.group(1));
        // expires_in is in seconds, so a value of 2592000 adds 2,592,000,000 ms to now. A
        // non-numeric value throws here, before the check below.
        token.setExpiresTime(new Date().getTime() + Long.parseLong(matcher.group(2)) * 1000L);

        if ((token.getExpiresTime() == 0L) || (token.getToken() == null) || (token.getToken().equals(""))) {
            callback.onFailure();
            return;
        }

        if (token.getToken().contains("%7C")) {
            token.setToken(token.getToken().replace("%7C", "|"));
        }

        new AuthResultThread(this,callback,token).start();
    }

    @Override
    public String getRedirectPattern()
    {
        return ".+access_token=(.+)&expires_in=(.+)&scope";
    }

    public int getPlatformType()
    {
        return 4;
    }
}
