/*
 * When the popup is dismissed, sets the host window's alpha back to 1 so the activity is fully
 * opaque again. fragment.context must be an Activity, or the cast throws.
 */
package cn.garmevio.skill.share;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

class FragmentPopupDismissListener implements PopupWindow.OnDismissListener {
    final ShareFragment fragment;

    FragmentPopupDismissListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = ((Activity) fragment.context).getWindow()
                .getAttributes();
        lp.alpha = 1f;
        ((Activity) fragment.context).getWindow().setAttributes(lp);
    }
}
