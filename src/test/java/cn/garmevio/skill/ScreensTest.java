/*
 * Robolectric tests for the category tabs and their badges, the learn list, manage mode for
 * collections, the More, About and Feedback screens, and the stats events file. setUp empties the
 * database, marks the bundled import done and resets MyApplication's static counters and change
 * flags, because statics would otherwise carry over from one test to the next. Helpers at the end
 * build list rows through the adapter's getView. They also unwrap HeaderViewListAdapter to skip
 * the footer, and send count broadcasts and then drain the main looper. The stats tests start a
 * local StubServer and check both the events file and the requests it recorded for the stats host.
 */
package cn.garmevio.skill;

import static cn.garmevio.skill.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.garmevio.skill.cache.PathUtil;
import cn.garmevio.skill.cache.StatUtil;
import cn.garmevio.skill.db.ArticleDao;
import cn.garmevio.skill.db.CollectDao;

import cn.garmevio.skill.db.TypeDao;
import cn.garmevio.skill.model.ArticleInfo;
import cn.garmevio.skill.model.CategoryStats;
import cn.garmevio.skill.more.AboutA;
import cn.garmevio.skill.more.Feedback;
import cn.garmevio.skill.more.More_SetActivity;
import cn.garmevio.skill.more.ProductApplyActivity;
import cn.garmevio.skill.share.ShareA;
import cn.garmevio.skill.ui.ArticleListActivity;
import cn.garmevio.skill.ui.ContentActivity;
import cn.garmevio.skill.ui.DownloadActivity;
import cn.garmevio.skill.ui.LearnActivity;
import cn.garmevio.skill.ui.MainTypeActivity;
import cn.garmevio.skill.ui.MyCollectActivity;
import cn.garmevio.tongji_poco.Tongji;

import java.io.File;
import java.io.FileOutputStream;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/** Screens of issue 4: category tabs, learn, collections' manage mode, More, About, Feedback, stats. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * The application context, set in setUp.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshDatabase();
		app = RuntimeEnvironment.getApplication();
		// The bundled import (J5) is not under test here: mark it done so no wait dialog shows.
		app.getSharedPreferences("INIT", 0).edit().putInt("init_inner_package", 1).commit();
		// These are statics on MyApplication, so they are reset before every test.
		MyApplication.setNewPackageCount(0);
		MyApplication.setLearnListChanged(false);
		MyApplication.setTypeListChanged(false);
	}

	// ---- J4: category tabs ----

	@Test
	public void categoryTabsListChannelTypesAndTapClearsCountAndOpensArticles() {
		// Gives type 21 a count of 3 before the screen is built. Its row, the third on the first
		// page (index 2), then shows a "3" badge.
		new TypeDao(app).updateTypeCount(21, 3);
		MainTypeActivity a = Robolectric.buildActivity(MainTypeActivity.class).setup().get();
		// One category ListView per pager page; the first page lists six types and the second
		// lists seven.
		ListView first = page(a, 0), second = page(a, 1);
		assertEquals(Arrays.asList("人像摄影", "风景摄影", "夜景摄影", "花卉摄影", "儿童摄影", "手机摄影"),
				texts(first, R.id.category_name));
		assertEquals(Arrays.asList("快门", "光圈", "ISO", "白平衡", "对焦", "构图", "用光"), texts(second, R.id.category_name));
		assertEquals(Arrays.asList("", "", "3", "", "", ""), badges(first));

		// Tapping the row opens the article list for type 21 with its name. It also clears the
		// badge on screen and resets the stored count to 0.
		first.performItemClick(row(first, 2), 2, 2);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ArticleListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(21, next.getIntExtra("typeId", 0));
		assertEquals("夜景摄影", next.getStringExtra("typeName"));
		assertEquals(Arrays.asList("", "", "", "", "", ""), badges(first));
		assertEquals(0, stats(new TypeDao(app).listTypesByChannel(2), 21).getCount());

		// The footer below each list opens the downloads.
		row(second, second.getAdapter().getCount() - 1).performClick();
		assertEquals(DownloadActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void subTabBadgesSumBroadcastCountsUntilTheirTabIsPicked() {
		MainTypeActivity a = Robolectric.buildActivity(MainTypeActivity.class).setup().get();
		TextView firstBadge = a.findViewById(R.id.first_badge), secondBadge = a.findViewById(R.id.second_badge);
		// Subject counts 2 and 3 add up to a first badge of "5". The base value -1 leaves the
		// second badge hidden, and the later 4 shows as "4", so the -1 was not carried into that
		// total.
		broadcast(a, 2, 0);
		broadcast(a, 3, -1);
		assertEquals("5", firstBadge.getText().toString());
		assertEquals(View.GONE, secondBadge.getVisibility());
		broadcast(a, 0, 4);
		assertEquals("4", secondBadge.getText().toString());
		assertEquals(View.VISIBLE, secondBadge.getVisibility());

		// Picking the second tab hides its badge, keeps the first badge visible and moves the
		// pager to page 1.
		a.findViewById(R.id.tab_second).performClick();
		assertEquals(View.GONE, secondBadge.getVisibility());
		assertEquals(View.VISIBLE, firstBadge.getVisibility());
		assertEquals(1, ((ViewPager) a.findViewById(R.id.main_pager)).getCurrentItem());
		// A cleared badge counts from zero again.
		broadcast(a, 0, 1);
		// After being cleared, the second badge shows just the new 1.
		assertEquals("1", secondBadge.getText().toString());
		a.findViewById(R.id.tab_first).performClick();
		assertEquals(View.GONE, firstBadge.getVisibility());
	}

	// ---- J9: learn ----

	@Test
	public void learnRowsPairTheLearnArticlesAndATapOpensTheReader() throws Exception {
		// Three learn articles (type 70) dated 1 to 3 January, plus one type-21 article that must
		// not appear in the learn list.
		ArrayList list = new ArrayList();
		for (int i = 1; i <= 3; i++) {
			list.add(article(700 + i, "学拍" + i, 70, "2014-01-0" + i));
		}
		list.add(article(800, "夜景", 21, "2014-02-01"));
		new ArticleDao(app).insertAll(list);
		// A downloaded cover: a real image where PathUtil puts it.
		File cover = new File(PathUtil.getImagePath("703", "70"));
		// Writes a real 8x8 PNG at the image path for article 703, so the cover decodes into a
		// drawable.
		cover.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cover);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		LearnActivity a = Robolectric.buildActivity(LearnActivity.class).setup().get();
		ListView lv = a.findViewById(R.id.learn_list);
		// Three articles fill two per row, giving two rows. The newest goes first: row 0 holds 学拍3
		// and 学拍2, and row 1 holds 学拍1 with its right half invisible.
		waitFor(() -> lv.getAdapter().getCount() == 2);
		assertEquals(View.GONE, a.findViewById(R.id.empty_view).getVisibility());

		View row0 = row(lv, 0), row1 = row(lv, 1);
		assertEquals("学拍3", title(row0, R.id.learn_left));
		assertEquals("学拍2", title(row0, R.id.learn_right));
		assertEquals("学拍1", title(row1, R.id.learn_left));
		assertEquals(View.INVISIBLE, row1.findViewById(R.id.learn_right).getVisibility());
		assertNotNull(((ImageView) row0.findViewById(R.id.learn_left).findViewById(R.id.learn_cover)).getDrawable());

		// Tapping the right half of row 0 opens the second article overall: index 1 in the full
		// list of three, which is 702.
		row0.findViewById(R.id.learn_right).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("index", -1));
		ArrayList<ArticleInfo> sent = next.getParcelableArrayListExtra("articleList");
		assertEquals(3, sent.size());
		assertEquals(702, sent.get(1).getId());
	}

	// ---- J10: collections' manage mode ----

	@Test
	public void manageButtonTogglesDeleteMarksAndClearFooterAndCancelKeepsTheItem() {
		// One collected article, inserted and collected directly through the DAOs before the
		// screen is built.
		ArticleInfo ai = article(9100, "收藏的文章", 21, "2014-01-01");
		ArrayList list = new ArrayList();
		list.add(ai);
		new ArticleDao(app).insertAll(list);
		new CollectDao(app).collect(ai);
		MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		ListView lv = a.findViewById(R.id.list_collect);
		Button manage = a.findViewById(R.id.manage_button);
		// The clear-all button lives in the list footer and is hidden outside manage mode.
		View footer = lv.findViewById(R.id.clear_button);
		assertEquals("收藏的文章", ((TextView) row(lv, 0).findViewById(R.id.collect_title)).getText().toString());
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.collect_delete).getVisibility());
		assertEquals(View.GONE, footer.getVisibility());

		// Manage mode changes the button label and shows a delete mark on each row along with the
		// footer.
		manage.performClick();
		assertEquals("完成", manage.getText().toString());
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.collect_delete).getVisibility());
		assertEquals(View.VISIBLE, footer.getVisibility());

		// In edit mode a tap asks to delete; cancel keeps the article.
		lv.performItemClick(row(lv, 0), 0, 0);
		// The tap opens a confirm dialog. Pressing its negative button dismisses it and leaves the
		// article collected.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// The adapter count minus the single footer leaves one item.
		assertEquals(1, lv.getAdapter().getCount() - 1);
		assertEquals(1, new CollectDao(app).findAllCollects().size());
		// The footer asks to clear all.
		footer.performClick();
		// The footer opens a new dialog, not the one just cancelled, which is then dismissed
		// without confirming.
		assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		// Leaving manage mode restores the label and hides the delete marks and the footer.
		manage.performClick();
		assertEquals("管理", manage.getText().toString());
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.collect_delete).getVisibility());
		assertEquals(View.GONE, footer.getVisibility());
	}

	// ---- J11, J14, J15: More, About, Feedback ----

	@Test
	public void moreItemsOpenTheirScreensAndTheFeedbackPageInTheBrowser() {
		// A new-package count of 2 shows on the More badge. Opening downloads resets the count to
		// 0 and hides the badge.
		MyApplication.setNewPackageCount(2);
		More_SetActivity a = Robolectric.buildActivity(More_SetActivity.class).setup().get();
		TextView badge = a.findViewById(R.id.more_badge_text_view);
		assertEquals("2", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());

		a.findViewById(R.id.more_download_rl).performClick();
		assertEquals(DownloadActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(0, MyApplication.getNewPackageCount());
		// Each pair maps a More row to the activity it must start.
		Object[][] screens = { { R.id.more_share_rl, ShareA.class }, { R.id.more_apply_rl, ProductApplyActivity.class },
				{ R.id.more_about_rl, AboutA.class } };
		for (Object[] s : screens) {
			a.findViewById((Integer) s[0]).performClick();
			assertEquals(((Class) s[1]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		// Feedback from More starts a VIEW intent to the feedback page with the client version,
		// not the in-app Feedback screen.
		a.findViewById(R.id.more_feedback_rl).performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString(), view.getDataString().startsWith(
				"http://m.photoapp.example/app/feedback/?appname=photo_skill_android&clicnet_ver="));
	}

	@Test
	public void aboutGuideLinkOpensTheBrowserAndBackCloses() {
		AboutA a = Robolectric.buildActivity(AboutA.class).setup().get();
		a.findViewById(R.id.more_about_guide_ll).performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The guide row starts a browser VIEW intent, and the back button finishes the screen.
		assertEquals("http://photo.photoapp.example/jiqiao/", view.getDataString());
		a.findViewById(R.id.topbar_back_iv).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void feedbackPageLoadsItsUrlAndBackCloses() throws Exception {
		Feedback a = Robolectric.buildActivity(Feedback.class).setup().get();
		WebView web = a.findViewById(R.id.feedback_webview);
		// The loaded URL is built from the app's version name, the device model, the OS release
		// and a fixed memory value.
		String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		assertEquals("http://m.photoapp.example/app/feedback/?appname=photo_skill_android&clicnet_ver=" + version
				+ "&phone_type=" + android.os.Build.MODEL + "&os_ver=" + android.os.Build.VERSION.RELEASE + "&memory=256",
				shadowOf(web).getLastLoadedUrl());
		// The feedback page is loaded with JavaScript enabled.
		assertTrue(web.getSettings().getJavaScriptEnabled());
		a.findViewById(R.id.topbar_back_iv).performClick();
		assertTrue(a.isFinishing());
	}

	// ---- J22: stats ----

	@Test
	public void eventsFromScreensFollowTheHeaderRecordAndInitPingsTheStatsHost() throws Exception {
		// Starts the local stub server and clears any earlier requests, so only this test's
		// traffic is checked.
		StubServer.start();
		StubServer.clearRequests();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		File file = new File(app.getFilesDir(), "events_tongji.txt");
		Robolectric.buildActivity(MainActivity.class).setup();
		// The splash creates the events file and pings the stats host, and the test waits for
		// both.
		waitFor(() -> file.exists() && pinged());
		// Building the About screen adds one event record.
		Robolectric.buildActivity(AboutA.class).setup();
		waitFor(() -> read(file).contains("event_id=1035008"));

		// Records are separated by CRLF. The first record is the header of &-separated key=value
		// fields, and each later record is one event.
		String[] records = read(file).split("\r\n");
		assertEquals(2, records.length);
		List<String> header = Arrays.asList(records[0].split("&"));
		assertTrue(records[0], header.contains("client_id=115_3") && header.contains("sub_type=use")
				&& header.contains("tj_ver=2.0") && header.contains("os=android") && header.contains("run_num=1"));
		assertEquals("event_id=1035008", records[1]);
		// Every request to the stats host goes to the same path, with a query that contains all
		// the header fields from the file.
		for (StubServer.Request r : StubServer.requests()) {
			if ("stats.example".equals(r.host)) {
				assertEquals("/mtmpfile/phone_tj.php", r.path);
				assertTrue(r.query, Arrays.asList(r.query.split("&")).containsAll(header));
			}
		}
	}

	@Test
	public void statsHeaderIsWrittenOncePerFileAndEachEventIsOneRecordWithItsExtra() throws Exception {
		StubServer.start();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		File file = new File(app.getFilesDir(), "events_tongji.txt");
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> file.exists());
		// A second init still leaves a single header, so the file ends up with three records: the
		// header and two events.
		Tongji.init(a, "run", "115_3");
		// The extra string is appended to the event id as is, giving the record
		// "event_id=1035010&type=21&channel=2".
		StatUtil.trackEvent(a, 1035010, "&type=21&channel=2");
		StatUtil.trackEvent(a, 1035012);
		waitFor(() -> read(file).endsWith("event_id=1035012"));

		String[] records = read(file).split("\r\n");
		assertEquals(3, records.length);
		assertTrue(records[0], records[0].contains("client_id=115_3"));
		assertEquals("event_id=1035010&type=21&channel=2", records[1]);
		// The header's values are URL-encoded, so a value with a space ("1.9 GB") stays one field.
		for (String field : records[0].split("&")) {
			// The -1 limit keeps trailing empty parts, so "a=" splits into 2 parts and "a=b=c"
			// into 3.
			assertEquals(field, 2, field.split("=", -1).length);
			assertFalse(field, field.contains(" "));
		}
	}

	// ---- helpers ----

	private static ArticleInfo article(int id, String title, int type, String publish) {
		// Builds an article with only the fields the learn and collection screens read.
		ArticleInfo ai = new ArticleInfo();
		ai.setId(id);
		ai.setTitle(title);
		ai.setType(type);
		ai.setPublish(publish);
		return ai;
	}

	/**
	 * Sends one count broadcast and drains the looper, so the receiver has updated the badges by
	 * the time the next line runs.
	 */
	private static void broadcast(MainTypeActivity a, int subject, int base) {
		Intent i = new Intent("android.intent.action.MY_RECEIVER");
		i.putExtra("subjectNumber", subject);
		i.putExtra("baseNumber", base);
		a.sendBroadcast(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * True as soon as any recorded request went to the stats host.
	 */
	private static boolean pinged() {
		for (StubServer.Request r : StubServer.requests()) {
			if ("stats.example".equals(r.host)) {
				return true;
			}
		}
		return false;
	}

	private static ListView page(MainTypeActivity a, int index) {
		ViewGroup pager = a.findViewById(R.id.main_pager);
		// Each pager child holds one category list.
		return (ListView) pager.getChildAt(index).findViewById(R.id.category_list);
	}

	private static View row(ListView lv, int position) {
		// Asks the list's own adapter, footers included, for a fresh view (convertView null). This
		// lets the tests read rows that are not laid out on screen.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static List<String> texts(ListView lv, int id) {
		// Unwraps the header/footer adapter so that only the data rows are read. The cast expects
		// the list to have a footer or header.
		ListAdapter ad = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < ad.getCount(); i++) {
			out.add(((TextView) ad.getView(i, null, lv).findViewById(id)).getText().toString());
		}
		return out;
	}

	private static List<String> badges(ListView lv) {
		ListAdapter ad = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < ad.getCount(); i++) {
			TextView badge = ad.getView(i, null, lv).findViewById(R.id.category_badge);
			// A hidden badge reads as "", so the list matches a plain row-by-row expectation.
			out.add(badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "");
		}
		return out;
	}

	/**
	 * Finds the stats entry for a category id, or returns null; a caller that then calls getCount
	 * would throw on null.
	 */
	private static CategoryStats stats(List list, int id) {
		for (Object o : list) {
			if (((CategoryStats) o).getCategoryId() == id) {
				return (CategoryStats) o;
			}
		}
		return null;
	}

	/**
	 * Each learn row has two halves, and each half has its own title view.
	 */
	private static String title(View row, int half) {
		return ((TextView) row.findViewById(half).findViewById(R.id.learn_title)).getText().toString();
	}

	private static String read(File f) {
		try {
			// A missing file reads as "", so waitFor can poll before the file exists. Other I/O
			// errors are rethrown unchecked, so the helper can be called from lambdas.
			return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
