/*
 * Validates the login popup's account and password fields on the UI thread, then starts a
 * background LoginRunnable carrying the account and an MD5 hex of the password. The progress
 * dialog it creates is stored on the ShareA so LoginResultHandler can dismiss it when the thread
 * reports back.
 */
package cn.garmevio.skill.share;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.garmevio.skill.cache.Md5Util;
import cn.garmevio.skill.cache.NetworkUtil;

class LoginClickListener implements View.OnClickListener {
    final ShareA activity;
    private final EditText accountField;

    private final EditText passwordField;
    private final Handler handler;

    LoginClickListener(ShareA activity, EditText account, EditText pwd,
                       Handler handler) {
        super();
        this.activity = activity;
        this.accountField = account;
        this.passwordField = pwd;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        final String account = accountField.getText().toString();
        final String pwd = passwordField.getText().toString();
        // The hash is computed before validation but only used once all checks pass; the raw
        // password goes no further than this method.
        final String md5pwd = Md5Util.md5Hex(pwd);
        // Checks run in order: empty account, empty password, then network; the first failure
        // shows a toast and returns without starting a thread.
        if (account == null || account.equals("")) {
            Toast toast = Toast.makeText(activity.context,
                    "账号不能为空", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            return;
        }
        if (pwd == null || pwd.equals("")) {
            Toast toast = Toast.makeText(activity.context,
                    "密码不能为空", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(activity.context)) {

            Toast.makeText(activity.context, "网络不给力", Toast.LENGTH_SHORT)
                    .show();
        } else {
            activity.progressDialog = new ProgressDialog(activity.context);
            activity.progressDialog.setMessage("正在登录Acme...");
            // Cancelling only hides the dialog; the login thread keeps running and still posts its
            // result to the handler.
            activity.progressDialog.setCancelable(true);
            activity.progressDialog.show();
            new Thread(new LoginRunnable(this, account, md5pwd, handler)).start();

        }
    }
}
