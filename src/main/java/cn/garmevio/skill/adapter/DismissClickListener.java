package cn.garmevio.skill.adapter;

import android.content.DialogInterface;

/**
 * Negative button of the non-wifi prompt. It only closes the dialog.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	final DownloadAdapter adapter;
	DismissClickListener(DownloadAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
