/*
 * Cancel button of the delete dialog. It only dismisses the dialog and changes nothing else.
 */
package cn.garmevio.skill.ui;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteDownloadActivity activity;
	DeleteCancelListener(DeleteDownloadActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
