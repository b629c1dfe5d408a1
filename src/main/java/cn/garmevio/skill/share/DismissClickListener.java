/*
 * Click handler for the login popup's close button; it only calls ShareA.dismissPopup, which
 * requires the popup to exist.
 */
package cn.garmevio.skill.share;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ShareA activity;

    DismissClickListener(ShareA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissPopup();
    }
}
