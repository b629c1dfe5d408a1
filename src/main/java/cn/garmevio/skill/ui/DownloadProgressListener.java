/*
 * Turns download events into messages posted to the activity's handler, so that DownloadHandler
 * applies them on the handler's thread. Each callback builds a Message whose what is the event
 * code. It puts packageId, plus any size or saved file path, in the data bundle.
 */
package cn.garmevio.skill.ui;

import android.os.Message;

import cn.garmevio.skill.download.DownloadListener;

class DownloadProgressListener implements DownloadListener {
	final DownloadActivity activity;
	DownloadProgressListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled(int packageId) {
		Message msg = new Message();
		msg.what = 1004;
		msg.getData().putInt("packageId", packageId);
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onStart(int packageId, int totalSize) {
		Message msg = new Message();
		msg.what = 1003;
		msg.getData().putInt("totalSize", totalSize);
		msg.getData().putInt("packageId", packageId);
		activity.handler.sendMessage(msg);
	}
	
	@Override
	public void onComplete(int packageId, String saveFile) {
		Message msg = new Message();
		msg.what = 1001;
		msg.getData().putInt("packageId", packageId);
		msg.getData().putString("saveFile", saveFile);
		activity.handler.sendMessage(msg);
	}
	
	@Override
	public void onError(int packageId) {
		Message msg = new Message();
		msg.what = 1002;
		msg.getData().putInt("packageId", packageId);
		activity.handler.sendMessage(msg);
	}
	
	@Override
	public void onProgress(int packageId, int totalSize) {
		Message msg = new Message();
		msg.what = 1000;
		// Progress goes under size, not totalSize, because code 1000 reads size while 1003 reads
		// totalSize.
		msg.getData().putInt("size", totalSize);
		msg.getData().putInt("packageId", packageId);
		activity.handler.sendMessage(msg);
	}
}
