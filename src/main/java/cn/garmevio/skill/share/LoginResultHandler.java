/*
 * Turns the login thread's outcome codes into UI updates on the thread whose Looper it was created
 * on: 1 success, 2 rejected credentials, 3 exception, and any other code is ignored. It relies on
 * ShareA.progressDialog having been set by LoginClickListener before the thread started.
 */
package cn.garmevio.skill.share;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

@SuppressLint("HandlerLeak")
class LoginResultHandler extends Handler {
    final ShareA activity;

    LoginResultHandler(ShareA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Success closes the dialog and the popup, then calls onResume so the list is
                // rebuilt and the account row shows as bound.
                activity.progressDialog.dismiss();
                activity.dismissPopup();
                Toast successToast = Toast.makeText(activity.context,
                        "绑定成功", Toast.LENGTH_SHORT);
                successToast.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
                successToast.show();

                activity.onResume();


                break;
            case 2:
                activity.progressDialog.dismiss();
                // Failure cases leave the popup open for another attempt; case 3 shows its toast
                // before dismissing the dialog.
                Toast wrongPasswordToast = Toast.makeText(activity.context,
                        "用户名或密码错误", Toast.LENGTH_SHORT);
                wrongPasswordToast.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
                wrongPasswordToast.show();
                break;
            case 3:
                Toast errorToast = Toast.makeText(activity.context,
                        "绑定过程中出现异常", Toast.LENGTH_SHORT);
                errorToast.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
                errorToast.show();
                activity.progressDialog.dismiss();
                break;
            default:
        }
    }
}
