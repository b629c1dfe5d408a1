/*
 * Forwards HTTP download callbacks from DownloadStarter to its DownloadActivity and returns the
 * activity's verify result. On success it also hides the content page's loading view after the
 * activity has handled the content.
 */
package cn.garmevio.skill.ui;

import cn.garmevio.skill.http.DownloadCallback;

class  DownloadCallbackAdapter implements DownloadCallback {
	final DownloadStarter owner;
	DownloadCallbackAdapter(DownloadStarter owner) {
		this.owner = owner;
	}
	@Override
	public void onHttpFailure(Throwable error, String content) {
		owner.activity.onHttpFailure(error, content);
	}

	@Override
	public boolean onHttpVerify(String content) {
		return owner.activity.onHttpVerify(content);
	}

	@Override
	public void onHttpSuccess(String content) {
		owner.activity.onHttpSuccess(content);
		owner.activity.contentPage.hideLoading();
	}
}
