package cn.garmevio.skill.share;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Reports the auth page as ready only once: onReady fires the first time progress exceeds 30, so a
 * progress sequence of 10, 45, 100 calls it at 45 only.
 */
class ProgressChromeClient extends WebChromeClient {

    final OAuthWebView owner;
    private final ShareCallback listener;
    private boolean loaded;

    ProgressChromeClient(OAuthWebView owner, ShareCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (!loaded && newProgress > 30) {
            loaded = true;
            listener.onReady();
        }
    }

}
