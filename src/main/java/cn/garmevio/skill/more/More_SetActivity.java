/*
 * Settings menu that routes six rows to downloads, share, update check, recommended apps, feedback
 * and about. An update check runs UpdateChecker on a new thread, and updateHandler shows the
 * result as a dialog on the main thread. A NewPackageReceiver, registered in onCreate and
 * unregistered in onDestroy, keeps the new-package badge current. A CacheSizeTask thread adds
 * cache bytes into cacheSize at start-up, and onResume logs a statistics event on every return to
 * the screen.
 */
package cn.garmevio.skill.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.skill.MyApplication;
import cn.garmevio.skill.R;
import cn.garmevio.skill.cache.ImageUtils;
import cn.garmevio.skill.cache.NetworkUtil;
import cn.garmevio.skill.cache.StatUtil;
import cn.garmevio.skill.share.ShareA;
import cn.garmevio.skill.ui.DownloadActivity;
import cn.garmevio.skill.update.UpdateBean;
import cn.garmevio.skill.update.UpdateChecker;

import java.io.File;

public class More_SetActivity extends Activity implements View.OnClickListener {
	/**
	 * Latest update-check result, written by UpdateHandler and read by UpdateDialogListener for
	 * the download URL.
	 */
	UpdateBean updateInfo;
	private SharedPreferences pocoPrefs;
	private SharedPreferences sysPrefs;
	private RelativeLayout downloadLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout applyLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout aboutLayout;

	/**
	 * New-package badge; package-visible so NewPackageReceiver can change its text and visibility.
	 */
	TextView badgeText;

	private NewPackageReceiver newPackageReceiver;

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.more_download_rl:
			// Opening downloads resets the shared new-package count and hides the badge before
			// leaving the screen.
			MyApplication.setNewPackageCount(0);
			badgeText.setText("");
			badgeText.setVisibility(View.GONE);
			intent = new Intent(this, DownloadActivity.class);
			startActivity(intent);
			break;

		case R.id.more_share_rl:
			intent = new Intent(this, ShareA.class);
			startActivity(intent);
			break;
		case R.id.more_update_rl:
			if (NetworkUtil.isNetworkAvailable(More_SetActivity.this)) {
				// UpdateChecker runs on its own thread and receives updateHandler, whose
				// handleMessage then runs on the main thread.
				new Thread(new UpdateChecker(updateHandler, "photoskill_android",
						ImageUtils.getVersionName(More_SetActivity.this)))
						.start();
			} else {
				Toast.makeText(More_SetActivity.this, "网络不给力", Toast.LENGTH_SHORT)
						.show();
			}
			// 统计
			StatUtil.trackEvent(More_SetActivity.this, 1035022);
			break;
		case R.id.more_apply_rl:
			intent = new Intent(this, ProductApplyActivity.class);
			startActivity(intent);
			break;
		// Opens the same feedback page as the Feedback activity, but in an external app through
		// ACTION_VIEW rather than the in-app WebView.
		case R.id.more_feedback_rl:
			String version = ImageUtils.getVersionName(this);
			Log.i("More_SetActivity", "versonName:" + version);
			String phoneName = Build.MODEL;
			String osVersion = Build.VERSION.RELEASE;
			Uri uri = Uri
					.parse(String
							.format(
									"http://m.photoapp.example/app/feedback/?appname=photo_skill_android&clicnet_ver=%s&phone_type=%s&os_ver=%s&memory=256",
									version, phoneName, osVersion));
			intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		case R.id.more_about_rl:
			intent = new Intent(this, AboutA.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Setup runs in this order: preferences, layout, row listeners, badge from the shared count,
	 * receiver registration, then the cache-size thread.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pocoPrefs = getSharedPreferences("POCOer",
				Context.MODE_PRIVATE);
		sysPrefs = getSharedPreferences("Sys_Set",
				Context.MODE_PRIVATE);

		setContentView(R.layout.more_activity);
		downloadLayout = (RelativeLayout) findViewById(R.id.more_download_rl);
		shareLayout = (RelativeLayout) findViewById(R.id.more_share_rl);
		updateLayout = (RelativeLayout) findViewById(R.id.more_update_rl);
		applyLayout = (RelativeLayout) findViewById(R.id.more_apply_rl);
		feedbackLayout = (RelativeLayout) findViewById(R.id.more_feedback_rl);
		aboutLayout = (RelativeLayout) findViewById(R.id.more_about_rl);

		downloadLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		applyLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);

		badgeText = (TextView) findViewById(R.id.more_badge_text_view);

		// Only a positive count shows the badge; otherwise the badge keeps the state it has in the
		// layout.
		if (MyApplication.getNewPackageCount() > 0) {
			badgeText.setText(String.valueOf(MyApplication.getNewPackageCount()));
			badgeText.setVisibility(View.VISIBLE);
		}

		// Paired with unregisterReceiver in onDestroy; dropping that call would leak the
		// registered receiver.
		newPackageReceiver = new NewPackageReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		// Only this custom action is received, and NewPackageReceiver reads the int extra
		// newPackage from it.
		intentFilter.addAction("android.intent.action.MY_RECEIVER");
		registerReceiver(newPackageReceiver, intentFilter);

		// The task writes cacheSize, cacheDir and cookDir from a plain thread, and nothing waits
		// for it. The total may still be growing after onCreate returns.
		new Thread(new CacheSizeTask(this)).start();
	}

	/**
	 * Built during activity construction on the main thread, so its messages are handled on that
	 * thread.
	 */
	public Handler updateHandler = new UpdateHandler(this);

	/**
	 * Running byte total that CacheSizeTask adds to; it starts at zero and nothing here resets it.
	 */
	long cacheSize;
	File cacheDir;
	File cookDir;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消注册广播
		unregisterReceiver(newPackageReceiver);
	}

	/**
	 * Fires on every return to the front, including coming back from the screens this menu opens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 统计
		StatUtil.trackEvent(More_SetActivity.this, 1035009);
	}
}
