/*
 * Lists four bindable accounts, a local one and three social services, and lets the user bind or
 * unbind each. onResume rebuilds the list from stored tokens, clearing expired ones; tapping an
 * unbound row starts that service's login, and tapping a bound row asks to unbind. Results come
 * back through listeners that save tokens and call onResume, or through onActivityResult for the
 * activity-based flows.
 */
package cn.garmevio.skill.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.garmevio.skill.R;
import cn.garmevio.skill.cache.ScreenUtil;
import cn.garmevio.skill.cache.StatUtil;

public class ShareA extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Rebuilt in onResume in a fixed order, so a list position maps straight to an item in
     * onItemClick.
     */
    ArrayList<ShareItem> items = new ArrayList<ShareItem>();
    ListView listView;
    ShareBindAdapter adapter;
    Context context;
    ProgressDialog progressDialog;
    private Weibo weibo;
    private SsoHandler ssoHandler;
    private PopupWindow popupWindow;
    /**
     * Read by TencentAuthListener to choose between OauthA and the SDK Authorize screen.
     */
    boolean useOauthPage = true;
    private int popupWidth = 600;

    /**
     * Opened in onCreate as "POCOer"; LoginRunnable writes the logged-in ID and password hash
     * here.
     */
    SharedPreferences preferences;

    private void startTencentAuth(long apiID, String skey) {
        AuthHelper.register(context, apiID, skey, new TencentAuthListener(this));
        AuthHelper.auth(context, "");
    }

    /**
     * 判断字符串是否是数字
     */
    final boolean isNumeric(String str) {
        // Any value Integer.parseInt accepts counts: "42" and "-7" are numeric, while "", "4a",
        // "3000000000" (beyond int range) and null are not.
        boolean flag = false;
        try {
            Integer.parseInt(str);
            flag = true;
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Builds and shows the modal login popup centred over the list, dimmed behind until
     * PopupDismissListener restores opacity. Example width: a 1080 px screen gives 1080 * 9 / 10 =
     * 972.
     */
    public void showLoginPopup() {
        LayoutInflater inflater = LayoutInflater.from(ShareA.this);
        LinearLayout mMenuView = (LinearLayout) inflater.inflate(
                R.layout.login_popup, null);
        Button close = (Button) mMenuView.findViewById(R.id.login_back);
        final EditText account = (EditText) mMenuView
                .findViewById(R.id.pc_account_input);
        final EditText pwd = (EditText) mMenuView.findViewById(R.id.pc_pwd);
        final Button login = (Button) mMenuView.findViewById(R.id.pc_login);
        // Constructed here on the UI thread, so the handler runs its messages there even though
        // LoginRunnable posts from a worker thread.
        @SuppressLint("HandlerLeak")
        final Handler handler = new LoginResultHandler(this);

        // 取消按钮
        close.setOnClickListener(new DismissClickListener(this));

        // 登录事件
        login.setOnClickListener(new LoginClickListener(this, account, pwd,
                handler));

        // 弹窗宽度为屏幕宽度的九成
        popupWidth = new ScreenUtil(context).getScreenWidth() * 9 / 10;

        // 实例化popupWindow
        popupWindow = new PopupWindow(mMenuView, popupWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);

        // 设置popWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 显示时调暗背景
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        // 设置popWindow的显示和消失动画
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        // listView only serves as the anchor supplying the window token; Gravity.CENTER with zero
        // offsets places the popup in the middle of the screen.
        popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
        // 监听器，当popwindow关闭的时候，恢复透明度
        popupWindow.setOnDismissListener(new PopupDismissListener(this));

    }

    /**
     * Requires showLoginPopup to have run at least once, since popupWindow is only assigned there.
     */
    public void dismissPopup() {
        popupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    android.content.Intent intent) {
        Log.i("ShareA", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 101 comes from TencentAuthListener starting OauthA with type 2, and 100
        // from onItemClick starting OauthA with type 3; both save the returned token and open ID
        // through AccessTokenKeeper.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            ShareToken shareToken = (ShareToken) intent
                    .getSerializableExtra("token");
            if (shareToken != null) {

                Log.i("ShareA",
                        "tencent expiretime:" + shareToken.getExpiresTime());
                Log.i("ShareA", "tencent openId:" + shareToken.getUserId());
                SimpleDateFormat format = new SimpleDateFormat(
                        "yyyy/MM/dd HH:mm:ss");
                Log.i("ShareA",
                        "tencent token有效期:"
                                + format.format(new Date(shareToken
                                .getExpiresTime())));

                // The expiry is passed on as a decimal string inside the Sina SDK token type,
                // which is the type AccessTokenKeeper's save methods take.
                Oauth2AccessToken accessToken = new Oauth2AccessToken(
                        shareToken.getToken(),
                        String.valueOf(shareToken.getExpiresTime()));
                AccessTokenKeeper.saveTencentToken(context, accessToken);
                AccessTokenKeeper
                        .saveTencentOpenId(context, shareToken.getUserId());
            }

        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            ShareToken shareToken = (ShareToken) intent
                    .getSerializableExtra("token");
            if (shareToken != null) {

                Oauth2AccessToken accessToken = new Oauth2AccessToken(
                        shareToken.getToken(),
                        String.valueOf(shareToken.getExpiresTime()));
                AccessTokenKeeper.saveQzoneToken(context, accessToken);
                AccessTokenKeeper.saveQzoneOpenId(context,
                        shareToken.getUserId());
            }
        } else if (ssoHandler != null) {
            // Anything else goes to the Sina SSO handler, which exists only after the Sina row was
            // tapped; without it the result is ignored.
            ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_1:
                finish();
                break;
            default:
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        listView = (ListView) findViewById(R.id.share_bind_list);
        adapter = new ShareBindAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.back_1).setOnClickListener(this);
        context = this;
        weibo = Weibo.getInstance("YOUR_SINA_APP_KEY",
                "http://www.app.example", null);

        // 获取屏幕的宽度
        ScreenUtil screenUtil = new ScreenUtil(context);
        int screenWidth = screenUtil.getScreenWidth();
        // Only screens exactly 800 or 1280 px wide get 700; every other width gets 600.
        if (screenWidth == 800 || screenWidth == 1280) {
            popupWidth = 700;
        } else {
            popupWidth = 600;
        }
        preferences = getSharedPreferences("POCOer", 0);
        StatUtil.trackEvent(this, 1035006);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes items directly; this holds because onResume adds exactly four items in
        // the order local, Sina, Tencent, QQ zone.
        ShareItem item = items.get(position);
        // A row counts as bound when it carries a token whose string is non-empty; confirming the
        // dialog is handled by LoginDialogListener.
        if (item.getToken() != null && item.getToken().getToken().length() > 0) {
            new AlertDialog.Builder(this)
                    .setMessage("解除对" + item.getName() + "的绑定？")
                    .setPositiveButton("确定", new LoginDialogListener(this, item))
                    .setNegativeButton("取消", null).show();
        } else if (item.getId() == 100) {
            // Unbound rows dispatch on the item id: 100 opens the login popup, 1 starts Sina SSO,
            // 2 starts Tencent SDK auth, 3 opens OauthA for QQ zone under request code 100.
            showLoginPopup();
        } else if (item.getId() == 1) {
            ssoHandler = new SsoHandler(this, weibo);
            ssoHandler.authorize(new SinaAuthListener(this), null);
        } else if (item.getId() == 2) {
            startTencentAuth(
                    Long.valueOf(Util.getConfig().getProperty("APP_KEY")),
                    Util.getConfig().getProperty("APP_KEY_SEC"));
        } else if (item.getId() == 3) {
            Intent intent = new Intent(this, OauthA.class);
            intent.putExtra("type", 3);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tokens that AuthStrategy.isExpired reports as expired are blanked in memory and their
        // stored copies cleared before the list is built, so they show as unbound; only types 1 to
        // 3 have stored copies cleared here.
        List<ShareToken> tokens = OAuthWebView.loadAccounts(this);
        for (ShareToken shareToken : tokens) {
            if (shareToken.getToken().length() > 0
                    && AuthStrategy.isExpired(shareToken)) {
                // 绑定超时
                shareToken.setToken("");
                shareToken.setExpiresTime(0L);
                if (shareToken.getType() == 1) {
                    AccessTokenKeeper.clearSinaToken(this);
                } else if (shareToken.getType() == 2) {
                    AccessTokenKeeper.clearTencentToken(this);
                } else if (shareToken.getType() == 3) {
                    AccessTokenKeeper.clearQzoneToken(this);
                }
            }
        }
        // Items are recreated on every resume, so tokens set on the previous items are dropped;
        // these ids are the ones onItemClick dispatches on.
        ShareItem accountItem = new ShareItem(100, "Acme", null,
                R.drawable.month_big_on_bg, R.drawable.month_big_out);
        ShareItem sina = new ShareItem(1, "新浪微博", null, R.drawable.tab_long_on,
                R.drawable.tab_long);
        ShareItem tenc = new ShareItem(2, "腾讯微博", null, R.drawable.tab_eye_on,
                R.drawable.tab_eye);
        ShareItem qzone = new ShareItem(3, "QQ空间", null, R.drawable.msg2_on,
                R.drawable.msg2);
        items.clear();
        items.add(accountItem);
        items.add(sina);
        items.add(tenc);
        items.add(qzone);

        // 已登录本地账号
        String accountId = PocoAccountStore.getPocoId(this);
        // Any non-null local ID gets a token; an empty ID still reads as unbound in onItemClick
        // because its length is 0.
        if (accountId != null) {
            ShareToken token = new ShareToken();
            token.setToken(accountId);
            accountItem.setToken(token);
        }
        // Tokens of unlisted types, including 0, are skipped; if two share a type, the later one
        // wins.
        for (ShareToken token : tokens) {
            switch (token.getType()) {
                case 1:
                    sina.setToken(token);
                    break;
                case 2:
                    tenc.setToken(token);
                    break;
                case 3:
                    qzone.setToken(token);
                    break;
                default:
            }
        }
        adapter.notifyDataSetChanged();
    }
}
