/*
 * Handles the two-item update dialog. Index 0 dismisses it and opens the app URL from the
 * activity's updateInfo through ACTION_VIEW; any other index only dismisses.
 */
package cn.garmevio.skill.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateDialogListener implements DialogInterface.OnClickListener {

	final UpdateHandler updateHandler;

	UpdateDialogListener(UpdateHandler updateHandler) {
		this.updateHandler = updateHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			dialog.dismiss();
			Uri uri = Uri.parse(updateHandler.activity.updateInfo.getAppUrl());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			updateHandler.activity.startActivity(intent);
		} else {
			dialog.dismiss();
		}
	}

}
