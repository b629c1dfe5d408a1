/*
 * Turns the status codes posted by LoginTask into UI updates on the owning ShareFragment, running
 * on this handler's looper: 1 means the login succeeded, 2 means the server rejected the
 * credentials, and 3 means the login attempt threw.
 */
package cn.garmevio.skill.share;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

class LoginHandler extends Handler {
    final ShareFragment fragment;

    LoginHandler(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Toast toast;
        // Every handled case dismisses the fragment's progress dialog, and 2 and 3 also show a
        // short centred toast; codes outside 1 to 3 are ignored.
        switch (msg.what) {
            case 1:
                fragment.progressDialog.dismiss();
                fragment.hidePopup();
                fragment.onResume();
                break;
            case 2:
                fragment.progressDialog.dismiss();
                toast = Toast.makeText(fragment.context, "用户名或密码错误",
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
            case 3:
                toast = Toast.makeText(fragment.context, "绑定过程中出现异常",
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                fragment.progressDialog.dismiss();
                break;
        }
    }
}
