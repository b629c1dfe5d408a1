/*
 * Dialog button listener that only dismisses the dialog; the stored activity is never read.
 */
package cn.garmevio.skill.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MyCollectActivity activity;

    CancelClickListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
