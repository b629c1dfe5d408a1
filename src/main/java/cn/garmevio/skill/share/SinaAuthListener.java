/*
 * Handles the Sina SSO outcome started from ShareA.onItemClick: errors and exceptions are shown as
 * long toasts, and a completed authorization carrying both access_token and expires_in is saved
 * through AccessTokenKeeper, after which ShareA.onResume refreshes the list.
 */
package cn.garmevio.skill.share;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import java.text.SimpleDateFormat;
import java.util.Date;

class SinaAuthListener implements WeiboAuthListener {
    final ShareA activity;

    SinaAuthListener(ShareA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(activity.context,
                "Auth exception : " + e.getMessage(),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(WeiboDialogError e) {
        Toast.makeText(activity.context,
                "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete(Bundle bundle) {
        Log.i("ShareA", "onComplete");
        if (bundle != null) {
            // The code value is only logged; saving depends on the token fields alone.
            String code = bundle.getString("code");
            if (code != null) {
                Log.i("ShareA", "取得认证code");
            }

            String token = bundle.getString("access_token");
            String expires_in = bundle.getString("expires_in");
            Log.i("ShareA", "expires_in:" + expires_in);
            // If either field is missing or isSessionValid is false, nothing is saved and the list
            // is not refreshed.
            if (token != null && expires_in != null) {
                Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expires_in);
                if (accessToken.isSessionValid()) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    Log.i("ShareA", "sina token有效期:"
                            + format.format(
                            new Date(accessToken.getExpiresTime())));

                    AccessTokenKeeper.saveSinaToken(activity.context, accessToken);
                    // Calling onResume directly reruns its list rebuild so the Sina row shows as
                    // bound without leaving the activity.
                    activity.onResume();
                }
            }
        }

    }

    /**
     * Cancelling is ignored; the list stays as it was.
     */
    @Override
    public void onCancel() {
    }

}
