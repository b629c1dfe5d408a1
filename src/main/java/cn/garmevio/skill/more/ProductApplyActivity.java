/*
 * Recommended-apps screen. It shows a loading panel, starts ProductFetchThread to fetch and parse
 * the app list, and lets ApplyHandler bind the result once the thread reports back. Tapping a row
 * opens that product's download URL through openUrl. Fields are package-visible because the
 * thread, handler and listeners read and write them directly, so fetchedProducts crosses from the
 * worker thread to the main thread.
 */
package cn.garmevio.skill.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.garmevio.skill.R;
import cn.garmevio.skill.cache.AppConfig;
import cn.garmevio.skill.cache.StatUtil;

import java.io.File;
import java.util.List;

public class ProductApplyActivity extends Activity {
	ListView mainListView;
	ListView backupListView;
	LinearLayout loadingLayout;

	ProductAdapter adapter;

	/**
	 * Written by the fetch thread, then copied into currentProducts on the main thread by
	 * ApplyHandler.
	 */
	List fetchedProducts;
	List currentProducts;

	ProductListFetcher fetcher;

	/**
	 * Base address; ProductListFetcher appends the ctype, version, class and os query parameters.
	 */
	String applyUrl = "http://img.photoapp.example/mtmpfile/MobileAPI/Recommend/app_list.php";

	/**
	 * Folder the fetch thread empties before each fetch. It is on external storage only when the
	 * card is mounted and AppConfig allows it; otherwise it is under the app cache directory.
	 */
	File applyInfoDir;

	boolean mainLoaded = false;
	boolean backupLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply);

		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)
				&& (AppConfig.useExternalStorage == true)) {
			applyInfoDir = new File(Environment.getExternalStorageDirectory(),
					"photoskill/applyInfo");

		} else {
			applyInfoDir = new File(getCacheDir(), "photoskill/applyInfo");
		}

		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);

		loadingLayout.setVisibility(View.VISIBLE);

		findViewById(R.id.topbar_back_iv).setOnClickListener(
				new FinishClickListener(this));

		// 设置主力应用
		mainListView = (ListView) findViewById(R.id.backup_listview);
		mainListView.setDivider(null);
		mainListView.setDividerHeight(0);

		// Must exist before the thread starts, since its run method calls activity.fetcher.
		fetcher = new ProductListFetcher();
		// Passes app name, version 1.0, category 3, os android and recommended true, so a
		// non-empty result arrives as message 1 and fills mainListView.
		new ProductFetchThread(ProductApplyActivity.this, this,
				"photo_skill_android", "1.0", 3, "android", true).start();

		mainListView.setOnItemClickListener(new ApplyItemClickListener(this));

		// 设置备力应用
		backupListView = (ListView) findViewById(R.id.backup_listview);
		backupListView.setDivider(null);
		backupListView.setDividerHeight(0);
		backupListView
				.setOnItemClickListener(new ApplyListItemClickListener(this));
		
		// 统计
		StatUtil.trackEvent(ProductApplyActivity.this, 1035007);
	}

	/**
	 * Hands the URL to any app handling ACTION_VIEW; startActivity throws
	 * ActivityNotFoundException if none can open it.
	 */
	final void openUrl(String url) {
		Intent intent = new Intent();
		Uri uri = Uri.parse(url);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		startActivity(intent);
	}

	/**
	 * Created with the activity on the main thread, so ApplyHandler's view updates run there even
	 * though the fetch thread sends the messages.
	 */
	Handler handler = new ApplyHandler(this);

}
