/*
 * Fetches the user profile for a token on a worker thread and posts the outcome to the owner's
 * handler. The message is sent from finally, and its obj is a ShareResult carrying the callback.
 * what is 1 only when both the screen name and the profile image URL came back non-empty, and
 * result.account is set only in that case.
 */
package cn.garmevio.skill.share;

import android.os.Message;

import org.json.JSONObject;

class UserInfoThread extends Thread {
    final SinaWeiboAuth owner;
    private final ShareCallback callback;
    private final ShareToken token;

    UserInfoThread(SinaWeiboAuth owner, ShareCallback callback, ShareToken token) {
        this.owner = owner;
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void run() {
        Message msg = owner.handler.obtainMessage();
        ShareResult result = new ShareResult(owner);
        result.listener = callback;
        try {
            // Any network or JSON failure, including a missing key, lands in the catch and yields
            // what 2.
            JSONObject jObj = new JSONObject(SinaWeiboAuth.httpGet(SinaWeiboAuth.buildUserInfoUrl(token)));
            token.setScreenName(jObj.getString("screen_name"));
            token.setProfileImageUrl(jObj.getString("profile_image_url"));
            if (token.getScreenName() == null
                    || token.getScreenName().equals("")) {
                msg.what = 2;
            } else if (token.getProfileImageUrl() == null
                    || token.getProfileImageUrl().equals("")) {
                msg.what = 2;
            } else {
                result.account = token;
                msg.what = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 2;
        } finally {
            msg.obj = result;
            owner.handler.sendMessage(msg);
        }
    }
}
