/*
 * Background login job that picks the uid or name endpoint, saves the returned id and the password
 * in preferences on success, and then reports to two handlers. The status handler gets 1, 2 or 3,
 * as LoginHandler expects, and on success the fragment's own handler also gets a share item.
 */
package cn.garmevio.skill.share;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

class LoginTask implements Runnable {
    final LoginAndShareClickListener listener;
    private final String account;
    private final String password;
    private final Handler handler;

    LoginTask(LoginAndShareClickListener listener, String account, String password, Handler handler) {
        this.listener = listener;
        this.account = account;
        this.password = password;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            LoginResult lData;
            // Accounts that the fragment's isNumeric accepts log in by uid, and all others log in
            // by name.
            if (listener.fragment.isNumeric(account)) {
                lData = PocoApi.loginByUid(account, password);
            } else {
                lData = PocoApi.loginByName(account, password);
            }
            // Only the reply code "0000" counts as success. A reply without a result element
            // leaves getResult null, so equals throws, and the catch sends 3.
            if (lData.getResult().equals("0000")) {
                SharedPreferences settings = listener.fragment.context
                        .getSharedPreferences("POCOer", 0);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("POCOID", lData.getPocoId());
                editor.putString("POCOPwd", password);
                editor.commit();
                System.out.println("lData:" + lData.toString());
                handler.sendEmptyMessage(1);
                Message msg = new Message();
                msg.what = 1000;
                ShareToken shareToken = new ShareToken();
                shareToken.setType(100);
                shareToken.setToken(lData.getPocoId());
                msg.obj = new ShareItem(100, shareToken);
                listener.fragment.handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(3);
            e.printStackTrace();
        }
    }
}
