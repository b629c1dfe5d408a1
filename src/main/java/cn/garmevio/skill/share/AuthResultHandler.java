/*
 * Turns messages posted by the token-fetching threads into listener calls on this handler's
 * thread: what 1 passes the ShareResult's account to onSuccess, what 2 calls onFailure.
 */
package cn.garmevio.skill.share;

import android.os.Handler;
import android.os.Message;

class AuthResultHandler extends Handler {

    final AuthStrategy provider;

    AuthResultHandler(AuthStrategy provider) {
        this.provider = provider;
    }

    @Override
    public void handleMessage(Message msg) {
        ShareResult res = (ShareResult) msg.obj;

        switch (msg.what) {
            case 1:
                res.listener.onSuccess(res.account);
                break;
            case 2:
                res.listener.onFailure();
                break;
        }
    }

}
