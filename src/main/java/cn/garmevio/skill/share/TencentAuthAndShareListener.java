/*
 * Receives the Tencent Weibo SSO result for the share fragment. On success it stores the token and
 * openid through AccessTokenKeeper and refreshes the fragment with onResume. It then posts a
 * ShareItem of type 2 with what 1004 to the fragment's handler. When the client app is missing or
 * its version does not match, it falls back to web authorization with the same code in both
 * methods. That is OauthA with request code 101 when the fragment is active, and the SDK's
 * Authorize activity otherwise.
 */
package cn.garmevio.skill.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.weibo.sdk.android.Oauth2AccessToken;

import java.text.SimpleDateFormat;
import java.util.Date;

class TencentAuthAndShareListener implements OnAuthListener {
    final ShareFragment fragment;

    TencentAuthAndShareListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthFail(int result, String reason) {
        Toast.makeText(fragment.context, "result : " + result,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthPassed(String name, WeiboToken token) {
        Log.i("ShareFragment", "save tencent token有效期:"
                + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(token.expiresIn)));
        Log.i("ShareFragment", "save tencent token time:" + String.valueOf(token.expiresIn));
        Log.i("ShareFragment", "save tencent token time2:" + token.expiresIn);
        // The ShareToken's expiry is read back from the Oauth2AccessToken built here, not taken
        // from token.expiresIn directly, so it holds whatever that class derives from the string.
        Oauth2AccessToken accessToken = new Oauth2AccessToken(token.accessToken,
                String.valueOf(token.expiresIn));
        AccessTokenKeeper.saveTencentToken(fragment.context, accessToken);
        AccessTokenKeeper.saveTencentOpenId(fragment.context, token.openID);
        fragment.onResume();
        Message msg = new Message();
        msg.what = 1004;
        ShareToken shareToken = new ShareToken();
        shareToken.setType(2);
        shareToken.setToken(accessToken.getToken());
        shareToken.setExpiresTime(accessToken.getExpiresTime());
        // The openid is stored as userId, which TencentImageShare sends as openid.
        shareToken.setUserId(token.openID);
        msg.obj = new ShareItem(2, shareToken);
        fragment.handler.sendMessage(msg);
    }

    @Override
    public void onWeiBoNotInstalled() {
        if (fragment.active) {
            // Extra type 2 matches the ShareToken type used for Tencent above, and the result
            // returns to the activity's onActivityResult with request code 101.
            Intent intent = new Intent(fragment.context, OauthA.class);
            intent.putExtra("type", 2);
            ((Activity) fragment.context).startActivityForResult(intent, 101);
        } else {
            Intent intent = new Intent(fragment.context, Authorize.class);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onWeiboVersionMisMatch() {
        if (fragment.active) {
            Intent intent = new Intent(fragment.context, OauthA.class);
            intent.putExtra("type", 2);
            ((Activity) fragment.context).startActivityForResult(intent, 101);
        } else {
            Intent intent = new Intent(fragment.context, Authorize.class);
            fragment.startActivity(intent);
        }
    }

}
