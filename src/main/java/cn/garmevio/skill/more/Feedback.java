/*
 * Shows the feedback web page in an in-app WebView with JavaScript enabled. The app version name,
 * device model and OS release are passed as query parameters, and the back arrow closes the
 * screen.
 */
package cn.garmevio.skill.more;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import cn.garmevio.skill.R;
import cn.garmevio.skill.cache.ImageUtils;

public class Feedback extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.feedback);

		webView = (WebView) findViewById(R.id.feedback_webview);
		webView.getSettings().setJavaScriptEnabled(true);

		String version = ImageUtils.getVersionName(this);
		String phoneName = Build.MODEL;
		String osver = Build.VERSION.RELEASE;
		// The three %s slots are filled in order: version, model, release. For example, version
		// 1.0 on model X1 running 4.0 gives clicnet_ver=1.0&phone_type=X1&os_ver=4.0. The memory
		// value is fixed.
		webView
				.loadUrl(String
						.format(
								"http://m.photoapp.example/app/feedback/?appname=photo_skill_android&clicnet_ver=%s&phone_type=%s&os_ver=%s&memory=256",
								version, phoneName, osver));

		findViewById(R.id.topbar_back_iv).setOnClickListener(
				new FeedbackBackListener(this));
	}
}
