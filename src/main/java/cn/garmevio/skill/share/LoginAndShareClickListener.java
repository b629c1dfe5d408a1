/*
 * Handles the login button. It reads the account and password fields and rejects empty ones with a
 * centred toast. It then hides the keyboard and, when the network is available, shows a cancelable
 * progress dialog and starts a LoginTask thread with the account and the MD5 hex of the password.
 * The dialog is stored on the fragment so that code outside this listener can dismiss it, and the
 * handler given to LoginTask is where it reports back.
 */
package cn.garmevio.skill.share;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.garmevio.skill.cache.Md5Util;
import cn.garmevio.skill.cache.NetworkUtil;

class LoginAndShareClickListener implements View.OnClickListener {
    final ShareFragment fragment;
    private final EditText userNameEt;
    private final EditText passwordEt;
    private final Handler handler;

    LoginAndShareClickListener(ShareFragment fragment, EditText p_et,
                        EditText pwd_et, Handler handler) {
        this.fragment = fragment;
        this.userNameEt = p_et;
        this.passwordEt = pwd_et;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        String account = userNameEt.getText().toString();
        String password = passwordEt.getText().toString();
        // Only the MD5 hex digest of the password is handed to LoginTask; the typed text itself
        // goes no further.
        String md5pass = Md5Util.md5Hex(password);
        // The account is checked before the password, so when both are empty only the account
        // toast is shown.
        if (account == null || account.equals("")) {
            Toast toast = Toast.makeText(fragment.context, "账号不能为空",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if (password == null || password.equals("")) {
            Toast toast = Toast.makeText(fragment.context, "密码不能为空", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        InputMethodManager inputManager = (InputMethodManager) fragment.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks each field's window to hide the keyboard, whichever of the two has focus.
        inputManager.hideSoftInputFromWindow(userNameEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        inputManager.hideSoftInputFromWindow(passwordEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Without a network only a toast is shown, and no dialog or thread is started.
        if (!NetworkUtil.isNetworkAvailable(fragment.context)) {
            Toast.makeText(fragment.context, "网络不给力",
                    Toast.LENGTH_SHORT).show();
        } else {
            fragment.progressDialog = new ProgressDialog(fragment.context);
            fragment.progressDialog.setMessage("正在登录PhotoHub...");
            fragment.progressDialog.setCancelable(true);
            fragment.progressDialog.show();
            new Thread(
                    new LoginTask(this, account, md5pass, handler))
                    .start();
        }
    }
}
