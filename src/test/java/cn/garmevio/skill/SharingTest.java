/*
 * Drives the sharing screens under Robolectric against StubServer and checks both what the screens
 * show and the HTTP requests StubServer records. ShareA's bind list is read row by row: 0 is the
 * community account, 1 Sina, 2 Tencent and 3 QZone. OauthA is started with an int "type" extra,
 * and its WebViewClient is called directly to imitate redirects. Each test clears the recorded
 * requests first, so request() only sees calls that test made. Many checks poll with waitFor
 * because logins, token lookups and uploads finish off the main thread.
 */
package cn.garmevio.skill;

import static cn.garmevio.skill.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.garmevio.skill.cache.Md5Util;
import cn.garmevio.skill.cache.PathUtil;
import cn.garmevio.skill.model.ArticleInfo;
import cn.garmevio.skill.share.AccessTokenKeeper;
import cn.garmevio.skill.share.AuthStrategy;
import cn.garmevio.skill.share.OauthA;
import cn.garmevio.skill.share.QqShareService;
import cn.garmevio.skill.share.ShareA;
import cn.garmevio.skill.share.ShareException;
import cn.garmevio.skill.share.ShareToken;
import cn.garmevio.skill.share.TencentWeiboShare;
import cn.garmevio.skill.ui.ContentActivity;

import com.weibo.sdk.android.Oauth2AccessToken;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/**
 * Jobs J19 (share accounts), J20 (OAuth page), J21 (share an article) against the stand-in server,
 * and the rules beneath them.
 */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {
	// held by the stand-in server: stubs/data/community/accounts.txt, stubs/data/social/users.properties
	static final String POCO_ID = "178001234", POCO_NAME = "lumo_fan", POCO_PASS = "shoot123";
	/**
	 * Tencent Weibo openid that StubServer links to the minted open.t.qq.com token; the AuthHelper
	 * and redirect tests expect it back.
	 */
	static final String QQ_OPENID = "5D3B1F7A9E2C4B6D8F0A1C3E5B7D9F24";
	/**
	 * Compared against the openid saved or returned for Tencent, so it must match the user
	 * StubServer reports.
	 */
	static final String TENCENT_OPENID = "8F2A6C0D4B1E3A5F9C7D2E6B0A4F8C13";
	/**
	 * Set again before every test, because Robolectric gives each test a fresh application and
	 * fresh shared preferences.
	 */
	Application app;

	/**
	 * The server is started once for the class, while its request log is reset per test in setUp.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Without this, a request recorded by an earlier test could satisfy request() and hide a
		// missing call.
		StubServer.clearRequests();
	}

	// ------------------------------------------------------------------ helpers

	static StubServer.Request request(String host, String path) {
		// Returns the first recorded request matching host and path exactly, or null. The
		// assertNull checks rely on that null to prove no call was made.
		for (StubServer.Request r : StubServer.requests()) if (r.host.equals(host) && r.path.equals(path)) return r;
		return null;
	}

	static String rowStatus(ListView list, int position) {
		// Passing a null convertView builds a fresh row from the adapter's current data, so the
		// label reflects the latest bind state even if the ListView has not laid out again.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.share_item_isbind)).getText().toString();
	}

	static void clickRow(ListView list, int position) {
		// The position is passed as both position and id, so the click listener gets the row index
		// whichever argument it reads.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Registers the package with Robolectric's package manager, so later installed-app checks find
	 * it.
	 */
	void installApp(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/**
	 * expiresTime is an absolute time in milliseconds, not a duration, so tests pass now plus or
	 * minus an offset.
	 */
	static Oauth2AccessToken token(String token, long expiresTime) {
		Oauth2AccessToken t = new Oauth2AccessToken();
		t.setToken(token);
		t.setExpiresTime(expiresTime);
		return t;
	}

	/** The reader on one downloaded article whose cover is on storage. */
	ContentActivity reader() throws Exception {
		ArticleInfo a = new ArticleInfo();
		a.setId(20103);
		a.setType(61);
		a.setTitle("逆光人像");
		a.setLink("http://photos.example/special_topic/topic_id-20103.html");
		a.setShareImg("http://photos.example/img/20103.jpg");
		// The cover goes where PathUtil says a downloaded article keeps its image. The Sina upload
		// test expects this file as the "pic" part named cover.jpg.
		File cover = new File(PathUtil.getImagePath("20103", "61"));
		cover.getParentFile().mkdirs();
		Files.copy(new File(System.getProperty("stub.data"), "packages/201/61/20103/cover.jpg").toPath(), cover.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		ArrayList<ArticleInfo> list = new ArrayList<ArticleInfo>();
		list.add(a);
		Intent intent = new Intent(app, ContentActivity.class).putParcelableArrayListExtra("articleList", list);
		ContentActivity reader = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
		reader.findViewById(R.id.app_bottom_share).performClick();
		// Idling the main looper runs whatever the share button posted, so the share panel's views
		// exist before tests click them.
		shadowOf(Looper.getMainLooper()).idle();
		return reader;
	}

	static int icon(Activity a, int id) {
		// Reads which drawable resource the ImageView was created from, letting tests tell a gray
		// icon from a colored one.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	OauthA oauthPage(Intent started) {
		return Robolectric.buildActivity(OauthA.class, started).setup().get();
	}

	static WebViewClient client(Activity oauth) {
		// The client the OAuth page registered on its WebView. Calling it directly imitates page
		// events without any real network load.
		return shadowOf((WebView) oauth.findViewById(R.id.oauth_webview)).getWebViewClient();
	}

	// ------------------------------------------------------------------ jobs

	/** J19: the community account is bound by the login popup, shows bound, and is unbound after a confirm. */
	@Test
	public void bindCommunityAccountByLoginThenUnbind() throws Exception {
		ShareA share = Robolectric.buildActivity(ShareA.class).setup().get();
		final ListView list = (ListView) share.findViewById(R.id.share_bind_list);
		// Row 0 starts unbound because no POCOID is stored in the fresh preferences.
		assertEquals("未绑定", rowStatus(list, 0));

		clickRow(list, 0);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View form = popup.getContentView();
		((TextView) form.findViewById(R.id.pc_account_input)).setText(POCO_NAME);
		((TextView) form.findViewById(R.id.pc_pwd)).setText(POCO_PASS);
		form.findViewById(R.id.pc_login).performClick();

		// Login runs off the main thread, so the test waits for the result toast before inspecting
		// the request.
		waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		StubServer.Request login = request("upload.example", "/myphotohub/mtmpfile/MobileAPI/User/login_md5.php");
		// The password must travel as Md5Util's hex digest, never as plain text.
		assertTrue(login.query.contains("name=" + POCO_NAME) && login.query.contains("pass=" + Md5Util.md5Hex(POCO_PASS)));
		assertTrue(login.secure);
		assertEquals(POCO_ID, app.getSharedPreferences("POCOer", 0).getString("POCOID", null));
		assertFalse(popup.isShowing());
		assertEquals("已绑定", rowStatus(list, 0));

		clickRow(list, 0);
		// Clicking a bound row asks for confirmation instead of logging in again. Only the
		// positive button clears POCOID.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The unbind work is posted to the main looper, so it is idled before the preferences are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(app.getSharedPreferences("POCOer", 0).getString("POCOID", null));
		assertEquals("未绑定", rowStatus(list, 0));
	}

	/** J20: QZone's OAuth page; the redirect with a token ends, through openid, in a token ShareA saves. */
	@Test
	public void oauthRedirectEndsInSavedToken() throws Exception {
		ActivityController<ShareA> controller = Robolectric.buildActivity(ShareA.class).setup();
		ShareA share = controller.get();
		ListView list = (ListView) share.findViewById(R.id.share_bind_list);
		clickRow(list, 3);
		ShadowActivity.IntentForResult started = shadowOf(share).getNextStartedActivityForResult();
		assertEquals(OauthA.class.getName(), started.intent.getComponent().getClassName());
		// Row 3 starts OauthA with request code 100. The same pairing is checked again from the
		// reader's QZone button.
		assertEquals(100, started.requestCode);

		OauthA oauth = oauthPage(started.intent);
		WebView web = (WebView) oauth.findViewById(R.id.oauth_webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://graph.qq.com/oauth2.0/authorize?"));
		// A token minted by StubServer for graph.qq.com is one the server knows, so /oauth2.0/me
		// returns an openid for it. The "unknown" token in qqRedirectWithoutOpenidFails gets none.
		String token = StubServer.mintToken("graph.qq.com");
		// Returning true means the page intercepted the redirect itself. The token and expires_in
		// are read from the fragment after '#'.
		assertTrue(client(oauth).shouldOverrideUrlLoading(web, "tencentauth://auth.qq.com#access_token=" + token + "&expires_in=7776000"));
		waitFor(oauth::isFinishing);
		assertNotNull(request("graph.qq.com", "/oauth2.0/me"));
		assertEquals(Activity.RESULT_OK, shadowOf(oauth).getResultCode());

		// Hands OauthA's result to ShareA's result handling, which is what saves the QZone token
		// and openid.
		shadowOf(share).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(oauth).getResultIntent());
		assertEquals(token, AccessTokenKeeper.loadQzoneToken(app).getToken());
		assertEquals(QQ_OPENID, AccessTokenKeeper.loadQzoneOpenId(app));
		// The row label is only checked after a pause and resume, which is when ShareA rebuilds
		// its bound states.
		controller.pause().resume();
		assertEquals("已绑定", rowStatus(list, 3));
	}

	/** J21: shares to the community and to bound Sina reach the server; unbound Tencent and QZone start binding. */
	@Test
	public void shareArticleToCommunityAndBoundPlatformUnboundStartsBinding() throws Exception {
		// Community login is stored before the reader is built, so the panel starts with the
		// community account already bound.
		app.getSharedPreferences("POCOer", 0).edit().putString("POCOID", POCO_ID)
				.putString("POCOPwd", Md5Util.md5Hex(POCO_PASS)).commit();
		String sina = StubServer.mintToken("api.weibo.com");
		// This constructor takes expires_in as a string of seconds, here 3600, so the Sina token
		// is still live during the test.
		AccessTokenKeeper.saveSinaToken(app, new Oauth2AccessToken(sina, "3600"));
		ContentActivity reader = reader();

		reader.findViewById(R.id.share_community).performClick();
		waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		StubServer.Request blog = request("upload.example", "/mtmpfile/MobileAPI/TinyBlog/weibo_post.php");
		// Both the user id and the article link must appear in the posted form body.
		assertTrue(blog.bodyText().contains("uid=" + POCO_ID));
		assertTrue(blog.bodyText().contains("20103.html"));
		assertTrue(blog.secure);

		reader.findViewById(R.id.share_sina).performClick();
		StubServer.Request post = waitFor(() -> request("api.weibo.com", "/2/statuses/upload.json"));
		assertTrue(post.bodyText().contains(sina));
		// The cover copied by reader() is uploaded as the multipart "pic" field.
		assertTrue(post.bodyText().contains("name=\"pic\"; filename=\"cover.jpg\""));
		// A successful share leaves the saved Sina token unchanged.
		assertEquals(sina, AccessTokenKeeper.loadSinaToken(app).getToken());

		reader.findViewById(R.id.share_tencent).performClick();
		ShadowActivity.IntentForResult tencent = shadowOf(reader).getNextStartedActivityForResult();
		assertEquals(OauthA.class.getName(), tencent.intent.getComponent().getClassName());
		// With no Tencent token saved, the button opens the OAuth page with type 2 and request
		// code 101 rather than sharing.
		assertEquals(2, tencent.intent.getIntExtra("type", 0));
		assertEquals(101, tencent.requestCode);
		reader.findViewById(R.id.share_qzone).performClick();
		ShadowActivity.IntentForResult qzone = shadowOf(reader).getNextStartedActivityForResult();
		assertEquals(3, qzone.intent.getIntExtra("type", 0));
		assertEquals(100, qzone.requestCode);
	}

	// ------------------------------------------------------------------ rules

	/** Sina signs in by SSO, Tencent by AuthHelper when its app is installed, else by the OAuth page. */
	@Test
	public void platformSignInsBindTheirRows() throws Exception {
		ShareA share = Robolectric.buildActivity(ShareA.class).setup().get();
		final ListView list = (ListView) share.findViewById(R.id.share_bind_list);
		// Nothing is saved before this click, yet row 1 binds on its own; the request to
		// /oauth2/access_token is the proof of the SSO exchange.
		clickRow(list, 1);
		waitFor(() -> "已绑定".equals(rowStatus(list, 1)));
		assertNotNull(request("api.weibo.com", "/oauth2/access_token"));

		clickRow(list, 2);
		// Without the Tencent app installed, row 2 falls back to the OAuth page with type 2.
		assertEquals(2, shadowOf(share).getNextStartedActivityForResult().intent.getIntExtra("type", 0));
		installApp("com.tencent.WBlog");
		clickRow(list, 2);
		// Once com.tencent.WBlog is installed, the same click binds without opening OauthA, and
		// the openid is stored.
		waitFor(() -> "已绑定".equals(rowStatus(list, 2)));
		assertEquals(TENCENT_OPENID, AccessTokenKeeper.loadTencentOpenId(app));
		// Binding Sina and Tencent must not mark QZone bound.
		assertEquals("未绑定", rowStatus(list, 3));
	}

	/** Expiry: a token whose time has passed is expired, cleared on the accounts screen, refused by a share service. */
	@Test
	public void expiredTokensAreClearedAndRefused() throws Exception {
		long now = System.currentTimeMillis();
		ShareToken past = new ShareToken(), future = new ShareToken();
		// One second in the past against sixty seconds ahead: isExpired must split them whichever
		// way the clock moves during the test.
		past.setExpiresTime(now - 1000);
		future.setExpiresTime(now + 60000);
		assertTrue(AuthStrategy.isExpired(past));
		assertFalse(AuthStrategy.isExpired(future));

		// An expired QZone token with a valid openid. Opening ShareA must clear both, and later
		// loads return empty strings.
		AccessTokenKeeper.saveQzoneToken(app, token(StubServer.mintToken("graph.qq.com"), now - 1000));
		AccessTokenKeeper.saveQzoneOpenId(app, QQ_OPENID);
		AccessTokenKeeper.saveSinaToken(app, token("live", now + 60000));
		ShareA share = Robolectric.buildActivity(ShareA.class).setup().get();
		ListView list = (ListView) share.findViewById(R.id.share_bind_list);
		assertEquals("未绑定", rowStatus(list, 3));
		assertEquals("", AccessTokenKeeper.loadQzoneToken(app).getToken());
		assertEquals("", AccessTokenKeeper.loadQzoneOpenId(app));
		// Sina's live token on row 1 must survive the same pass that clears QZone.
		assertEquals("已绑定", rowStatus(list, 1));

		past.setToken(StubServer.mintToken("open.t.qq.com"));
		past.setUserId(TENCENT_OPENID);
		try {
			// The token is well formed and minted, so only its expiry can make postWeibo throw.
			TencentWeiboShare.postWeibo(past, "text");
			// Reached only if no exception was thrown, and it fails the test.
			assertTrue("no ShareException", false);
		} catch (ShareException expected) {
		}
		// The refusal must happen before any request reaches /api/t/add.
		assertNull(request("open.t.qq.com", "/api/t/add"));
	}

	/** Redirect patterns: other pages load and show progress; Tencent's redirect gives token, openid and user info; a load error fails. */
	@Test
	public void tencentRedirectPatternAndPageEvents() throws Exception {
		Intent intent = new Intent(app, OauthA.class).putExtra("type", 2);
		OauthA oauth = oauthPage(intent);
		WebView web = (WebView) oauth.findViewById(R.id.oauth_webview);
		String page = shadowOf(web).getLastLoadedUrl();
		assertTrue(page.startsWith("https://open.t.qq.com/cgi-bin/oauth2/authorize?"));
		View progress = oauth.findViewById(R.id.progress_bar);
		// The bar is hidden first, so seeing it VISIBLE afterwards proves onPageStarted showed it.
		progress.setVisibility(View.GONE);
		// A URL that is not the redirect returns false, so the WebView goes on loading it.
		assertFalse(client(oauth).shouldOverrideUrlLoading(web, page + "&login=1"));
		client(oauth).onPageStarted(web, page + "&login=1", null);
		assertEquals(View.VISIBLE, progress.getVisibility());

		String token = StubServer.mintToken("open.t.qq.com");
		// The redirect carries token, expiry and openid in the fragment. Screen name and avatar
		// come from a further call to StubServer for that openid.
		assertTrue(client(oauth).shouldOverrideUrlLoading(web, "http://auth.app.example/#access_token=" + token
				+ "&expires_in=604800&openid=" + TENCENT_OPENID + "&openkey=K&refresh_token=R"));
		waitFor(oauth::isFinishing);
		ShareToken result = (ShareToken) shadowOf(oauth).getResultIntent().getSerializableExtra("token");
		assertEquals(token, result.getToken());
		assertEquals(TENCENT_OPENID, result.getUserId());
		assertEquals("guangying_t", result.getScreenName());
		assertTrue(result.getProfileImageUrl().endsWith("/50"));
		// expires_in is in seconds: 604800 × 1000 = 604800000 ms is added to now. A 60000 ms
		// window allows for time spent waiting.
		long expected = System.currentTimeMillis() + 604800000L;
		assertTrue(Math.abs(result.getExpiresTime() - expected) < 60000);

		// A new OauthA is built so the error path starts from a page that has not finished.
		OauthA failing = oauthPage(intent);
		// Error code -2 with a description. Any load error must show the failure toast and close
		// the page.
		client(failing).onReceivedError((WebView) failing.findViewById(R.id.oauth_webview), -2, "host lookup", page);
		assertEquals("绑定失败", ShadowToast.getTextOfLatestToast());
		assertTrue(failing.isFinishing());
	}

	/** Openid: an unknown token gets no openid from oauth2.0/me, so binding fails and nothing is returned. */
	@Test
	public void qqRedirectWithoutOpenidFails() throws Exception {
		OauthA oauth = oauthPage(new Intent(app, OauthA.class).putExtra("type", 3));
		WebView web = (WebView) oauth.findViewById(R.id.oauth_webview);
		// "unknown" was never minted, so StubServer returns no openid and the bind fails even
		// though the redirect itself is accepted.
		assertTrue(client(oauth).shouldOverrideUrlLoading(web, "tencentauth://auth.qq.com#access_token=unknown&expires_in=7776000"));
		waitFor(oauth::isFinishing);
		assertNotNull(request("graph.qq.com", "/oauth2.0/me"));
		assertEquals("绑定失败", ShadowToast.getTextOfLatestToast());
		// On failure the caller gets RESULT_CANCELED and no token.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(oauth).getResultCode());
	}

	/** Renren's OAuth page is https, and its redirect returns the token to the caller and ends the page. */
	@Test
	public void renrenRedirectReturnsItsToken() throws Exception {
		OauthA oauth = oauthPage(new Intent(app, OauthA.class).putExtra("type", 4));
		WebView web = (WebView) oauth.findViewById(R.id.oauth_webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://graph.renren.com/oauth/authorize?"));
		// The redirect_uri sent to the authorize page must itself be https.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("redirect_uri=https:"));
		assertTrue(client(oauth).shouldOverrideUrlLoading(web, "https://graph.renren.com/oauth/login_success.html#access_token=195%7Cabc&expires_in=2592000&scope=status_update"));
		waitFor(oauth::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(oauth).getResultCode());
		// The token is URL-decoded from the fragment: "195%7Cabc" becomes "195|abc".
		assertEquals("195|abc", ((ShareToken) shadowOf(oauth).getResultIntent().getSerializableExtra("token")).getToken());
	}

	/** A QZone link share sends each field whole, whatever '&', '=' or non-ASCII text it holds. */
	@Test
	public void qzoneLinkShareSendsItsFieldsWhole() throws Exception {
		ShareToken t = new ShareToken();
		t.setToken(StubServer.mintToken("graph.qq.com"));
		t.setUserId(QQ_OPENID);
		t.setExpiresTime(System.currentTimeMillis() + 60000);
		// The link holds '&' and '=', and the title adds " & " and non-ASCII text. Unless each
		// field is encoded, the body split below would break them into extra pairs.
		String link = "http://photos.example/topic.php?id=20103&from=app";
		QqShareService.shareLink(t, "逆光人像 & 剪影：" + link, link, "逆光人像", null, "Lumo摄影技巧", "http://phone.lumo.example/app/photoskill");
		Map<String, String> sent = new HashMap<String, String>();
		for (String pair : request("graph.qq.com", "/share/add_share").bodyText().split("&")) {
			// A limit of 2 splits at the first '=' only, so a value may still contain '='.
			String[] kv = pair.split("=", 2);
			sent.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
		}
		assertEquals(link, sent.get("url"));
		assertEquals("逆光人像 & 剪影：" + link, sent.get("title"));
		assertEquals("Lumo摄影技巧", sent.get("site"));
	}

	/** Bound state on the share panel: icons follow the tokens; WeChat is gray and refused until installed, then gets the page. */
	@Test
	public void sharePanelBoundStateAndWeChat() throws Exception {
		AccessTokenKeeper.saveSinaToken(app, token("live", System.currentTimeMillis() + 60000));
		ContentActivity reader = reader();
		// Only Sina has a token in this test, so only its icon is the colored one; community is
		// gray because no POCOID is stored.
		assertEquals(R.drawable.share_icon_community_gray, icon(reader, R.id.share_community_icon));
		assertEquals(R.drawable.share_icon_sina, icon(reader, R.id.share_sina_icon));
		assertEquals(R.drawable.share_icon_tencent_gray, icon(reader, R.id.share_tencent_icon));
		assertEquals(R.drawable.share_icon_wechat_gray, icon(reader, R.id.share_wechat_icon));
		reader.findViewById(R.id.share_wechat).performClick();
		// Tapping gray WeChat only shows the toast; no activity is started.
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

		installApp("com.tencent.mm");
		// A new reader is built so the panel checks again for the now-installed com.tencent.mm.
		reader = reader();
		assertEquals(R.drawable.share_icon_wechat, icon(reader, R.id.share_wechat_icon));
		reader.findViewById(R.id.share_wechat).performClick();
		Intent wx = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
		assertEquals("http://photos.example/special_topic/topic_id-20103.html", wx.getStringExtra("webpageUrl"));
		byte[] thumb = wx.getByteArrayExtra("thumbData");
		// The thumbnail must be non-empty and under 32 × 1024 = 32768 bytes.
		assertTrue(thumb.length > 0 && thumb.length < 32 * 1024);
	}
}
