package cn.garmevio.skill.share;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ShareFragment fragment;

    ShareClickListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hidePopup();
    }
}
