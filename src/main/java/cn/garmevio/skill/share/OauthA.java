/*
 * Hosts an OAuth web login in a WebView: the intent extra "type" picks the strategy handed to
 * OAuthWebView (1 SinaWeiboAuth, 2 TencentWeiboAuth, 3 QqAuth, 4 RenrenAuthHandler), with this
 * activity passed as its ShareCallback. On success the token goes back to the starting activity as
 * RESULT_OK with extra "token" and this activity finishes; on failure it shows a toast and
 * finishes.
 */
package cn.garmevio.skill.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.garmevio.skill.R;
import cn.garmevio.skill.ui.ContentActivity;

public class OauthA extends Activity implements View.OnClickListener, ShareCallback {
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    public void onReady() {
        Log.i("OauthA", "onOauthLoadingFinish");
        // Hides the spinner once loading has finished.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(ShareToken token) {
        Log.i("OauthA", "onOauthSuccess");
        progressBar.setVisibility(View.GONE);
        // Types 1 to 4 all return the token the same way; any other type leaves the activity open
        // with no result set.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
            case 2:
            case 4:
                Intent intent = new Intent(this, ContentActivity.class);
                intent.putExtra("token", token);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 3:
                intent = new Intent(this, ContentActivity.class);
                intent.putExtra("token", token);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
        }
    }

    @Override
    public void onCancel() {
        // Shows the progress bar again; nothing is closed and no result is set.
        Log.i("OauthA", "onOauthAuthing");
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure() {
        Log.i("OauthA", "onOauthError");
        Toast.makeText(this, "绑定失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_1:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oauth);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.oauth_webview);
        findViewById(R.id.back_1).setOnClickListener(this);
        // Defaults to 0 when the extra is missing; 0 and any other unlisted value leave strategy
        // null.
        int type = getIntent().getIntExtra("type", 0);
        AuthStrategy strategy = null;
        switch (type) {
            case 1:
                strategy = new SinaWeiboAuth();
                break;
            case 2:
                strategy = new TencentWeiboAuth();
                break;
            case 3:
                strategy = new QqAuth();
                break;
            case 4:
                strategy = new RenrenAuthHandler();
                break;
            default:
        }
        // The instance is not kept; it gets this activity as its callback and the WebView to
        // drive.
        new OAuthWebView(this, strategy, webView);
    }

    @Override
    protected void onDestroy() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            progressBar = null;
        }
        if (webView != null) {
            // Loading is stopped before the WebView is destroyed, and the superclass onDestroy
            // runs last.
            webView.stopLoading();
            webView.destroyDrawingCache();
            webView.destroy();
        }
        super.onDestroy();
    }
}
