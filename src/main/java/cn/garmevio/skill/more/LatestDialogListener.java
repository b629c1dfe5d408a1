/*
 * Item listener for the up-to-date dialog. Its only item has index 0, so any tap dismisses the
 * dialog.
 */
package cn.garmevio.skill.more;

import android.content.DialogInterface;

class LatestDialogListener implements DialogInterface.OnClickListener {
	final UpdateHandler updateHandler;

	LatestDialogListener(UpdateHandler updateHandler) {
		this.updateHandler = updateHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			dialog.dismiss();
		}
	}

}
