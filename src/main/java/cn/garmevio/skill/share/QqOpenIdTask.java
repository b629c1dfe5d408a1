/*
 * Runs on its own thread to ask QQ for the open id that belongs to a fresh token, then reports
 * through the owner's handler. The reply's openid becomes the account's user id. The message
 * carries what 1 with the account, or what 2 when the id is missing or any step throws.
 */
package cn.garmevio.skill.share;

import android.os.Message;

import cn.garmevio.skill.util.LogUtil;

class QqOpenIdTask extends Thread {

    final QqAuth owner;
    private final ShareCallback listener;
    private final ShareToken account;

    QqOpenIdTask(QqAuth owner, ShareCallback listener, ShareToken account) {
        this.owner = owner;
        this.listener = listener;
        this.account = account;
    }

    @Override
    public void run() {
        Message msg = owner.handler.obtainMessage();
        ShareResult res = new ShareResult(owner);
        res.listener = listener;

        try {
            //获取 openID
            String url = "https://graph.qq.com/oauth2.0/me?access_token=" + account.getToken();
            String openIdResult = QqAuth.httpGet(url);

            // Takes the text between openid":" and the next quote, so {"openid":"ABC"} yields ABC.
            // Without that field no id is set; with no closing quote, substring throws. Both are
            // reported as failure.
            if (openIdResult != null) {
                String start = "openid\":\"";
                int markerStart = openIdResult.indexOf(start);
                int idStart = markerStart + start.length();
                int idEnd = openIdResult.indexOf("\"", idStart);
                if (markerStart >= 0) {
                    account.setUserId(openIdResult.substring(idStart, idEnd));
                }
            }
            LogUtil.log(this, "openid=" + account.getUserId());

            // A null or empty user id counts as failure, so res.account stays null and
            // AuthResultHandler calls onFailure.
            if (account.getUserId() == null || account.getUserId().equals("")) {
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
            // Sending in finally posts one message on each path, whether the request succeeded,
            // found no id or threw, so the listener hears back in every case.
            owner.handler.sendMessage(msg);
        }
    }


}
