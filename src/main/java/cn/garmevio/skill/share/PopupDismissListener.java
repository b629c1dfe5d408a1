/*
 * Restores full window opacity when the login popup closes, undoing the 0.5 alpha that
 * showLoginPopup applies while it is shown.
 */
package cn.garmevio.skill.share;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ShareA activity;

    PopupDismissListener(ShareA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }
}
