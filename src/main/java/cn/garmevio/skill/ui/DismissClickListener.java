/*
 * Dialog button handler on the content screen that only dismisses the dialog it belongs to.
 */
package cn.garmevio.skill.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final ContentActivity activity;
	DismissClickListener(ContentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
