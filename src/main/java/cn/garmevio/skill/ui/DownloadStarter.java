/*
 * Reload action for the download screen. It creates the activity's FileDownloader if there is none
 * yet and, when the network is available, downloads DownloadActivity.getDownloadUrl() with a
 * callback that forwards results to the activity.
 */
package cn.garmevio.skill.ui;

import android.widget.Toast;

import cn.garmevio.skill.cache.NetworkUtil;
import cn.garmevio.skill.http.DownloadCallback;
import cn.garmevio.skill.http.FileDownloader;
import cn.garmevio.skill.view.ReloadListener;

class DownloadStarter implements ReloadListener {
	DownloadCallback callback ;
	final DownloadActivity activity;
	DownloadStarter(DownloadActivity activity) {
		this.activity = activity;
		this.callback = new DownloadCallbackAdapter(this);
	}

	@Override
	public void onReload() {
		if(activity.httpClient == null) {
			activity.httpClient = new FileDownloader();
		}

		if (NetworkUtil.isNetworkAvailable(activity)) {
			activity.httpClient.download(activity, DownloadActivity.getDownloadUrl(), 0L, callback);
		} else {
			activity.contentPage.hideLoading();
			Toast.makeText(activity, "网络不给力", Toast.LENGTH_SHORT).show();
		}

	}
}
