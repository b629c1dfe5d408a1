/*
 * Receives the Tencent SDK auth callbacks registered by ShareA.startTencentAuth. When the SDK
 * reports it cannot do the login itself, it opens another login screen; when auth passes, it saves
 * the token, expiry and open ID and refreshes ShareA's list.
 */
package cn.garmevio.skill.share;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.weibo.sdk.android.Oauth2AccessToken;

import java.text.SimpleDateFormat;
import java.util.Date;

class TencentAuthListener implements OnAuthListener {
    final ShareA shareActivity;

    TencentAuthListener(ShareA shareActivity) {
        super();
        this.shareActivity = shareActivity;
    }

    @Override
    public void onWeiBoNotInstalled() {
        // With useOauthPage set, OauthA type 2 is started under request code 101, whose result
        // ShareA.onActivityResult saves; otherwise the SDK Authorize activity is started without
        // asking for a result.
        if (shareActivity.useOauthPage) {
            Intent intent = new Intent(shareActivity.context, OauthA.class);
            intent.putExtra("type", 2);
            shareActivity.startActivityForResult(intent, 101);
        } else {
            Intent intent = new Intent(shareActivity.context, Authorize.class);
            shareActivity.startActivity(intent);
        }
    }

    @Override
    public void onWeiboVersionMisMatch() {
        // Same fallback as onWeiBoNotInstalled.
        if (shareActivity.useOauthPage) {
            Intent intent = new Intent(shareActivity.context, OauthA.class);
            intent.putExtra("type", 2);
            shareActivity.startActivityForResult(intent, 101);
        } else {
            Intent intent = new Intent(shareActivity.context, Authorize.class);
            shareActivity.startActivity(intent);
        }
    }

    @Override
    public void onAuthPassed(String name, WeiboToken token) {
        // expiresIn is formatted as a date for the log and passed on unchanged as a decimal
        // string, the same form ShareA.onActivityResult uses for its 101 result.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Log.i("ShareA", "save tencent token有效期:"
                + format.format(new Date(token.expiresIn)));
        Log.i("ShareA", "save tencent token time:"
                + String.valueOf(token.expiresIn));
        Log.i("ShareA", "save tencent token time2:" + token.expiresIn);
        Oauth2AccessToken accessToken = new Oauth2AccessToken(token.accessToken, String.valueOf(token.expiresIn));
        AccessTokenKeeper.saveTencentToken(shareActivity.context, accessToken);
        AccessTokenKeeper.saveTencentOpenId(shareActivity.context, token.openID);

        // Rebuilds the list so the Tencent row shows as bound.
        shareActivity.onResume();
    }

    @Override
    public void onAuthFail(int result, String err) {
        // Shows only the numeric result code.
        Toast.makeText(shareActivity.context,
                "result : " + result, Toast.LENGTH_SHORT).show();
    }

}
