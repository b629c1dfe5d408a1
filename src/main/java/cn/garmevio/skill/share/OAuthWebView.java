/*
 * Starts an OAuth login in a supplied WebView and offers static helpers for saved accounts and
 * posting. The constructor sets up the view, attaches ProgressChromeClient for the ready signal
 * and AuthWebViewClient with the strategy, then loads the strategy's authorization URL; login
 * results reach the ShareCallback through those clients. loadAccounts reads stored tokens into
 * ShareToken objects. dispatchShare routes a post by the same numeric type those tokens carry, and
 * chooses a text or an image service for each platform.
 */
package cn.garmevio.skill.share;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.weibo.sdk.android.Oauth2AccessToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * OAuth 授权页辅助类
 * 在 WebView 中加载授权页面，授权结果通过 ShareCallback 回调。
 * 另外提供读取已保存账户和分发分享请求的静态方法。
 *
 * @see ShareCallback
 */

public class OAuthWebView {

    public OAuthWebView(ShareCallback listener, AuthStrategy provider, WebView wv) {
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Caching is off and the cache is cleared so each login fetches the authorization page
        // anew rather than reusing a stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.clearCache(true);
        wv.setScrollbarFadingEnabled(true);
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Both clients are attached before loadUrl so the progress and navigation events of the
        // first page already reach them.
        wv.setWebChromeClient(new ProgressChromeClient(this, listener));
        wv.setWebViewClient(new AuthWebViewClient(this, provider, listener, wv));
        wv.loadUrl(provider.getAuthUrl());
    }


    public static void publish(ShareToken account, String imagePath, String title, String content, String targetUrl, String image, String summary) throws ShareException, IOException {
        QqShareService.shareLink(account, imagePath, title, content, targetUrl, image, summary);
    }

    /**
     * Always returns three entries in a fixed order, types 1, 2 and 3, each built from the token
     * the keeper loads for that slot; types 2 and 3 also carry the stored open id as their user
     * id.
     */
    public static List<ShareToken> loadAccounts(Context context) {
        List<ShareToken> shares = new ArrayList<ShareToken>();

        Oauth2AccessToken token = AccessTokenKeeper.loadSinaToken(context);
        ShareToken acount = new ShareToken();
        acount.setType(1);
        acount.setToken(token.getToken());
        acount.setExpiresTime(token.getExpiresTime());
        shares.add(acount);

        token = AccessTokenKeeper.loadTencentToken(context);
        String openid = AccessTokenKeeper.loadTencentOpenId(context);
        acount = new ShareToken();
        acount.setType(2);
        acount.setToken(token.getToken());
        acount.setExpiresTime(token.getExpiresTime());
        acount.setUserId(openid);
        shares.add(acount);

        token = AccessTokenKeeper.loadQzoneToken(context);
        openid = AccessTokenKeeper.loadQzoneOpenId(context);
        acount = new ShareToken();
        acount.setType(3);
        acount.setToken(token.getToken());
        acount.setExpiresTime(token.getExpiresTime());
        acount.setUserId(openid);
        shares.add(acount);

        return shares;
    }

    public static void dispatchShare(int type, ShareToken account, String message, String imagePath, String title, String content, String mediaUrl) throws ShareException, IOException, JSONException {
        switch (type) {
            case 1:
                // A null or empty imagePath selects the text-only service and any other value
                // selects the image service; the same rule holds for types 2 to 4.
                if(imagePath==null || "".equals(imagePath)) {
                    SinaTextShare.share(account, message, content, mediaUrl);
                } else {
                    SinaImageShare.share(account, message, imagePath, content, mediaUrl);
                }
                break;
            case 2:
                if(imagePath==null || "".equals(imagePath)) {
                    TencentWeiboShare.postWeibo(account, message);
                } else {
                    TencentImageShare.share(account, message, imagePath);
                }
                break;
            case 3:
                if(imagePath == null || "".equals(imagePath))
                {
                    QqShareService.shareArticle(account, message);
                }
                else
                {
                    QqImageShare.share(account,"SnapTips",message,imagePath);
                }
                break;
            case 4:
                if(imagePath == null || "".equals(imagePath))
                {
                    RenrenStatusService.postStatus(account, message);
                }
                else
                {
                    RenrenImageShare.share(account,message,imagePath);
                }
                break;
            // Type 100 passes only the token string and ignores imagePath; any type not listed
            // here returns without posting.
            case 100:
                PocoBlogClient.sendBlog(message, account.getToken(), null, null, title, 0L, content, mediaUrl, null);
                break;
        }
    }
}
