/*
 * Performs the network login off the UI thread and reports to the handler with message 1 on
 * success, 2 on a rejected login and 3 on any exception. On success it first stores the returned
 * POCOID and the given password hash in ShareA.preferences.
 */
package cn.garmevio.skill.share;

import android.content.SharedPreferences;
import android.os.Handler;

class LoginRunnable implements Runnable {
    final LoginClickListener listener;
    private final String account;
    private final String password;
    private final Handler handler;

    LoginRunnable(LoginClickListener listener, String account, String password, Handler handler) {
        super();
        this.listener = listener;
        this.account = account;
        this.password = password;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            LoginResult lData = null;
            // 账号为数字时按ID登录，否则按帐号名登录
            if (listener.activity.isNumeric(account)) {
                // Example: "12345" parses as an int and logs in by UID; "12345678901" exceeds int
                // range, fails isNumeric, and goes by name.
                lData = PocoApi.loginByUid(account, password);
            } else {
                lData = PocoApi.loginByName(account, password);
            }
            // A null lData throws a NullPointerException here, which the catch turns into message
            // 3.
            if (lData.getResult().equals("0000")) {

                SharedPreferences.Editor editor = listener.activity.preferences.edit();
                editor.putString("POCOID", lData.getPocoId());
                editor.putString("POCOPwd", password);
                // commit finishes before message 1 is sent, so the stored ID is in place when the
                // handler reacts.
                editor.commit();


                System.out.println("lData:" + lData.toString());
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(3);
            e.printStackTrace();
        }
    }
}
