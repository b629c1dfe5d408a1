package cn.garmevio.skill.share;

import android.os.Message;

import org.json.JSONObject;

/**
 * Runs on its own thread to fetch the Tencent Weibo profile for a new token, then reports the
 * outcome through the owner's handler in the same way as QqOpenIdTask.
 */
class TencentUserInfoTask extends Thread {
    final TencentWeiboAuth owner;
    private final ShareCallback listener;
    private final ShareToken account;

    TencentUserInfoTask(TencentWeiboAuth owner, ShareCallback listener, ShareToken account) {
        this.owner = owner;
        this.listener = listener;
        this.account = account;
    }

    @Override
    public void run() {
        Message msg = owner.handler.obtainMessage();
        ShareResult res = new ShareResult(owner);
        res.listener = listener;
        String userInfoResult;

        try {
            String url = TencentWeiboAuth.buildUserInfoUrl(account, account.getUserId());
            userInfoResult = TencentWeiboAuth.httpGet(url);
            JSONObject map = new JSONObject(userInfoResult);
            // Takes the first entry of data.info; a missing key, an empty array or a non-JSON body
            // throws, and the catch reports it as failure.
            map = map.getJSONObject("data").getJSONArray("info").getJSONObject(0);
            account.setScreenName(map.getString("name"));
            // The head value gets /50 appended, so a head of H is stored as H/50.
            account.setProfileImageUrl(map.getString("head") + "/50");

            // An empty name fails the login even though the request itself succeeded.
            if (account.getScreenName() == null || account.getScreenName().equals("")
                    || account.getProfileImageUrl() == null || account.getProfileImageUrl().equals("")) {
                msg.what = 2;
            } else {
                res.account = account;
                msg.what = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 2;
        } finally {
            msg.obj = res;
            owner.handler.sendMessage(msg);
        }
    }
}
