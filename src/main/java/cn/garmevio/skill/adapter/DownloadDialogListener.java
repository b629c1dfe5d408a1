/*
 * Positive-button handler for DownloadAdapter's non-Wi-Fi dialog. It dismisses the dialog and
 * starts the item it was built with through the adapter's context, which must be a
 * DownloadActivity.
 */
package cn.garmevio.skill.adapter;

import android.content.DialogInterface;

import cn.garmevio.skill.model.SkillDetail;
import cn.garmevio.skill.ui.DownloadActivity;

class DownloadDialogListener implements DialogInterface.OnClickListener {

	final DownloadAdapter adapter;
	private final SkillDetail item;

	DownloadDialogListener(DownloadAdapter adapter, SkillDetail item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		DownloadActivity activity = (DownloadActivity) this.adapter.context;
		activity.startDownloadItem(this.item);
	}
}
