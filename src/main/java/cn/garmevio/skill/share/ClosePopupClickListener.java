/*
 * Closes the share fragment's popup by calling hidePopup whenever the view it is attached to is
 * clicked.
 */
package cn.garmevio.skill.share;

import android.view.View;

class ClosePopupClickListener implements View.OnClickListener {
    final ShareFragment fragment;

    ClosePopupClickListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hidePopup();
    }
}
