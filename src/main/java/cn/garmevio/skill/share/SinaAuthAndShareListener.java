/*
 * Receives the Weibo SDK's OAuth result for the share fragment. When the token is usable, it saves
 * it through AccessTokenKeeper and refreshes the fragment through onResume. It then posts a
 * ShareItem of type 1 with what 1002 to the fragment's handler so the pending share can go on. A
 * cancel does nothing, and errors show a long toast with their message.
 */
package cn.garmevio.skill.share;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import java.text.SimpleDateFormat;
import java.util.Date;

class SinaAuthAndShareListener implements WeiboAuthListener {
    final ShareFragment fragment;

    SinaAuthAndShareListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Bundle values) {
        Log.i("ShareFragment", "onComplete");
        // A null bundle, or one missing access_token or expires_in, ends the call with nothing
        // saved or sent.
        if (values == null)
            return;
        String code = values.getString("code");
        if (code != null) {
            Log.i("ShareFragment", "取得认证code");
        }
        String token = values.getString("access_token");
        String expires_in = values.getString("expires_in");
        // The token value is masked in the log; the log shows only whether a token is present.
        Log.i("ShareFragment", "access_token:" + (token != null ? "***" : null));
        Log.i("ShareFragment", "expires_in:" + expires_in);
        if (token == null || expires_in == null)
            return;
        Oauth2AccessToken accessToken = new Oauth2AccessToken(token,
                expires_in);
        // Only a session the SDK reports as valid is saved and forwarded; an invalid one is
        // dropped without any message to the user.
        if (accessToken.isSessionValid()) {
            Log.i("ShareFragment", "sina token有效期:"
                    + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                    .format(new Date(accessToken.getExpiresTime())));
            AccessTokenKeeper.saveSinaToken(fragment.context, accessToken);
            fragment.onResume();
            Message msg = new Message();
            msg.what = 1002;
            ShareToken shareToken = new ShareToken();
            shareToken.setType(1);
            shareToken.setToken(accessToken.getToken());
            shareToken.setExpiresTime(accessToken.getExpiresTime());
            msg.obj = new ShareItem(1, shareToken);
            fragment.handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(WeiboDialogError e) {
        Toast.makeText(fragment.context,
                "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(fragment.context,
                "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
