package cn.garmevio.skill.share;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the pages of the OAuth WebView. The redirect that matches the strategy's pattern is
 * handed to handleMatch instead of being loaded.
 */
class AuthWebViewClient extends WebViewClient {

    final OAuthWebView owner;
    private final AuthStrategy provider;
    private final ShareCallback listener;
    private final WebView webView;

    AuthWebViewClient(OAuthWebView owner, AuthStrategy provider, ShareCallback listener, WebView webView) {
        this.owner = owner;
        this.provider = provider;
        this.listener = listener;
        this.webView = webView;
    }

    /**
     * True when the url is the redirect; it then went to handleMatch.
     */
    private boolean handleRedirect(String url) {
        Matcher m = Pattern.compile(provider.getRedirectPattern()).matcher(url);
        if (!m.find()) {
            return false;
        }
        provider.handleMatch(m, listener);
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleRedirect(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A redirect the page loads without asking shouldOverrideUrlLoading is stopped here.
        if (handleRedirect(url)) {
            webView.stopLoading();
        } else {
            listener.onCancel();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        listener.onFailure();
    }
}
