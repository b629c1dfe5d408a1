/*
 * Tests for imported article content (bundled and downloaded), the category-to-list-to-reader
 * path, favourites and collections, and the DAO and path rules beneath them. Each test starts from
 * a fresh database with the app's directories in place. installPackage writes a package zip in a
 * fixed layout: each article's index.html and cover.jpg under type/id, and articles.xml and
 * topics.xml under the package id. It then unzips the zip and imports articles.xml, so downloaded
 * articles exist without any network. Screens are built with Robolectric and checked through
 * views, started intents, shadow WebView and toast state, and fresh DAO reads.
 */
package cn.garmevio.skill;

import static cn.garmevio.skill.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.garmevio.skill.cache.ConfigParser;
import cn.garmevio.skill.cache.PathUtil;
import cn.garmevio.skill.cache.ZipUtils;
import cn.garmevio.skill.db.ArticleDao;
import cn.garmevio.skill.db.CollectDao;

import cn.garmevio.skill.model.ArticleInfo;
import cn.garmevio.skill.model.CategoryStats;
import cn.garmevio.skill.model.SkillBrief;
import cn.garmevio.skill.ui.ArticleListActivity;
import cn.garmevio.skill.ui.ContentActivity;
import cn.garmevio.skill.ui.MainTypeActivity;
import cn.garmevio.skill.ui.MyCollectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Issue 3: bundled content (J5), article list (J7), reader (J8), collections (J10) and the data rules beneath. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

	/**
	 * The application context, set in setUp and shared by the helpers and DAOs of each test.
	 */
	Application app;

	@Before
	public void setUp() throws Exception {
		// Gives every test an empty database first, so flags and collections from one test cannot
		// show up in the next.
		TestSupport.freshDatabase();
		app = RuntimeEnvironment.getApplication();
		PathUtil.ensureDirs(); // MainTypeActivity does this on start
	}

	/**
	 * Reads a private field by reflection. getDeclaredField searches only the runtime class
	 * itself, not its superclasses, and throws NoSuchFieldException when the name is absent.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Records the bundled import as done in the "INIT" preferences. commit writes synchronously,
	 * so an activity built right after sees the flag.
	 */
	void markBundledImported() {
		app.getSharedPreferences("INIT", 0).edit().putInt("init_inner_package", 1).commit();
	}

	/** A package zip in the contract's layout, unzipped and imported the way UnzipTask does. */
	static void installPackage(int pkg, int type, int... ids) throws Exception {
		// The zip is named after the package and placed in the download directory, where a
		// downloaded package would be.
		File zip = new File(PathUtil.getDownloadDir(), pkg + ".zip");
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
		StringBuilder xml = new StringBuilder("<articles>");
		for (int id : ids) {
			// The publish date takes the id's last digit as its month. For example, 501 gives
			// "2014-01" and 502 gives "2014-02", so 502 sorts first when the list is newest-first.
			// An id ending in 0 would give month "00".
			xml.append("<item id=\"" + id + "\" title=\"t" + id + "\" publish=\"2014-0" + (id % 10) + "\" type=\"" + type
					+ "\" package=\"" + pkg + "\"/>");
			// Content goes under type/id/index.html, the layout that getContentPath is shown to
			// return in the path test.
			zos.putNextEntry(new ZipEntry(type + "/" + id + "/index.html"));
			// The page refers to cover.jpg by a relative name, which resolves only against a base
			// URL pointing at the article's own directory.
			zos.write(("<html><body><p>body " + id + "</p><img src=\"cover.jpg\"/></body></html>").getBytes("UTF-8"));
			zos.putNextEntry(new ZipEntry(type + "/" + id + "/cover.jpg"));
			zos.write(new byte[] {1, 2, 3});
		}
		// Both index files go under the package id. These are the files that deletePackageFiles
		// later counts and removes.
		zos.putNextEntry(new ZipEntry(pkg + "/articles.xml"));
		zos.write((xml + "</articles>").getBytes("UTF-8"));
		zos.putNextEntry(new ZipEntry(pkg + "/topics.xml"));
		zos.write("<topics/>".getBytes("UTF-8"));
		// Closing writes the zip's central directory, so the unzip has to come after it.
		zos.close();
		ZipUtils.unzip(zip, PathUtil.getUnzipDir());
		// The import reads the package's articles.xml through getArticlesPath and must report
		// success; otherwise the test stops here.
		assertTrue(ConfigParser.importArticles(PathUtil.getArticlesPath(String.valueOf(pkg))));
	}

	/**
	 * Starts the reader with a list of ArticleInfo parcelables and the index of the article to
	 * show, in the same extras that the list screens send.
	 */
	ContentActivity openReader(ArrayList list, int index) {
		Intent i = new Intent(app, ContentActivity.class).putExtra("index", index).putParcelableArrayListExtra("articleList", list);
		return Robolectric.buildActivity(ContentActivity.class, i).setup().get();
	}

	/**
	 * The reader shows content through loadDataWithBaseURL, so the last such call gives both the
	 * HTML and the base URL it used.
	 */
	static ShadowWebView.LoadDataWithBaseURL loaded(ContentActivity a) {
		return shadowOf((WebView) a.findViewById(R.id.detail_web_view)).getLastLoadDataWithBaseURL();
	}

	/**
	 * Returns the drawable resource the favourite button was created from, which tells the collect
	 * icon apart from the collected icon.
	 */
	static int favouriteIcon(ContentActivity a) {
		return shadowOf(((ImageButton) a.findViewById(R.id.app_bottom_favorite)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Presses the positive button on the newest alert dialog, then drains the main looper so the
	 * work it posts has run before the next assertion.
	 */
	static void confirmLatestDialog() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// J5
	@Test
	public void firstStartImportsBundledArticlesBehindWaitDialog() throws Exception {
		// The bundled content starts unimported in every test.
		assertFalse(PathUtil.hasInnerPackage(app));
		Robolectric.buildActivity(MainTypeActivity.class).setup();
		Dialog wait = ShadowDialog.getLatestDialog(); // may already be gone: the import is quick
		assertNotNull(wait);
		// The import finishes on its own schedule, so the test polls until the import flag is set
		// and then expects the wait dialog to be dismissed.
		waitFor(() -> PathUtil.hasInnerPackage(app));
		assertFalse(wait.isShowing());
		// The bundled articles are read back by type 10, and three are expected.
		ArrayList bundled = new ArticleDao(app).findByType(10);
		assertEquals(3, bundled.size());
		for (Object o : bundled) { // each one's content and cover sit where the reader and share look
			String id = String.valueOf(((ArticleInfo) o).getId());
			// Opening and closing each asset proves only that it exists; open throws IOException
			// for a missing path.
			app.getAssets().open(PathUtil.getPackageContentPath(id)).close();
			app.getAssets().open(PathUtil.getAssetPath(id)).close();
		}
		// a later start does not import again
		int shown = ShadowDialog.getShownDialogs().size();
		// Once the flag is set, building the screen again shows no additional dialog.
		Robolectric.buildActivity(MainTypeActivity.class).setup();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	// J7
	@Test
	public void categoryListsItsArticlesAndTapMarksReadAndOpensReader() throws Exception {
		// Marking the bundled import done leaves the installed package as the only content under
		// test.
		markBundledImported();
		installPackage(77, 21, 501, 502);
		MainTypeActivity main = Robolectric.buildActivity(MainTypeActivity.class).setup().get();
		ListView types = (ListView) field(main, "articleListView");
		int pos = 0;
		while (((CategoryStats) types.getAdapter().getItem(pos)).getCategoryId() != 21) pos++;
		// Clicks the row found by scanning the adapter for category 21, so the test does not
		// depend on the row order. A missing category would run the scan past the end and throw.
		types.performItemClick(null, pos, pos);
		Intent toList = shadowOf(main).getNextStartedActivity();
		assertEquals(21, toList.getIntExtra("typeId", 0));
		assertEquals("夜景摄影", toList.getStringExtra("typeName"));

		ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class, toList).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.article_list_view);
		// The article list fills asynchronously, so the test waits until both installed articles
		// are in it.
		waitFor(() -> lv.getAdapter().getCount() == 2);
		ArticleInfo first = (ArticleInfo) lv.getAdapter().getItem(0);
		assertEquals(502, first.getId()); // newest first
		assertFalse(first.isRead());
		lv.performItemClick(null, 0, 0);
		// Only the tapped article gets its read flag set in the database.
		assertTrue(new ArticleDao(app).findById(502).isRead());
		assertFalse(new ArticleDao(app).findById(501).isRead());
		Intent toReader = shadowOf(list).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), toReader.getComponent().getClassName());
		// The reader gets the tapped position and the whole list of two, so it can page between
		// them.
		assertEquals(0, toReader.getIntExtra("index", -1));
		assertEquals(2, toReader.getParcelableArrayListExtra("articleList").size());
	}

	// J8
	@Test
	public void readerShowsBundledAndDownloadedArticlesFavouritesLinksAndSavesImages() throws Exception {
		// The topic config is loaded before any reader is built.
		ConfigParser.loadTopicConfig();
		installPackage(77, 21, 501);
		ContentActivity dl = openReader(new ArticleDao(app).findByType(21), 0);
		// A downloaded article's base URL is its content directory, so the relative cover.jpg in
		// its page resolves there.
		assertEquals("file://" + PathUtil.getContentDirectory("501", "21"), loaded(dl).baseUrl);
		assertTrue(loaded(dl).data.contains("body 501"));

		// A bundled article is loaded with a base under android_asset/articles/<id>. Its HTML
		// includes the title and links the bundled stylesheet.
		ContentActivity a = openReader(new ArticleDao(app).findByType(10), 1);
		// Queries the same list again and takes index 1. This assumes findByType returns the same
		// order both times.
		ArticleInfo shown = (ArticleInfo) new ArticleDao(app).findByType(10).get(1);
		assertEquals("file:///android_asset/articles/" + shown.getId(), loaded(a).baseUrl);
		assertTrue(loaded(a).data.contains(shown.getTitle()));
		assertTrue(loaded(a).data.contains("file:///android_asset/normal_iphone.css"));

		// favourite on, then off
		assertEquals(R.drawable.btn_bottom_collect, favouriteIcon(a));
		// The first click collects the article: the icon switches, the article's flag is set, a
		// collect row stores the article id as its sort order, and a toast appears. The second
		// click undoes all of these.
		a.findViewById(R.id.app_bottom_favorite).performClick();
		assertEquals(R.drawable.btn_bottom_collected, favouriteIcon(a));
		assertTrue(new ArticleDao(app).findById(shown.getId()).isCollected());
		assertEquals(shown.getId(), ((SkillBrief) new CollectDao(app).findAllCollects().get(0)).getSortOrder());
		assertNotNull(ShadowToast.getLatestToast());
		a.findViewById(R.id.app_bottom_favorite).performClick();
		assertEquals(R.drawable.btn_bottom_collect, favouriteIcon(a));
		assertFalse(new ArticleDao(app).findById(shown.getId()).isCollected());
		assertEquals(0, new CollectDao(app).findAllCollects().size());

		// an http link goes to the browser
		WebView web = (WebView) a.findViewById(R.id.detail_web_view);
		// handled: the WebView does not load it too
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.lumo.example/"));
		Intent browse = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals(Uri.parse("http://www.lumo.example/"), browse.getData());

		// a long-pressed image is saved after the confirm
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
				loaded(a).baseUrl + "/cover.jpg"));
		shadowOf(web).getOnLongClickListener().onLongClick(web); // the WebView's provider would call it
		confirmLatestDialog();
		// The image is saved under the storage path with the file name taken from the URL.
		File saved = new File(PathUtil.getStoragePath(), "cover.jpg");
		InputStream asset = app.getAssets().open(PathUtil.getAssetPath(String.valueOf(shown.getId())));
		// The saved bytes must equal the bundled cover asset, so the file is a full copy.
		assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved.toPath()));
		assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
	}

	// J10
	@Test
	public void collectFromReaderListOpenDeleteOneAndClearAll() throws Exception {
		ConfigParser.loadTopicConfig();
		ArrayList bundled = new ArticleDao(app).findByType(10);
		// Collects all three bundled articles in index order, each through its own reader and
		// favourite button.
		for (int i = 0; i < 3; i++) openReader(bundled, i).findViewById(R.id.app_bottom_favorite).performClick();

		MyCollectActivity c = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		ListView lv = (ListView) c.findViewById(R.id.list_collect);
		assertEquals(View.VISIBLE, lv.getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.empty_text).getVisibility());
		SkillBrief top = (SkillBrief) lv.getAdapter().getItem(0);
		// The last article collected (index 2) heads the list, which is newest first.
		assertEquals(((ArticleInfo) bundled.get(2)).getId(), top.getSortOrder()); // newest first
		lv.performItemClick(null, 0, 0);
		Intent toReader = shadowOf(c).getNextStartedActivity();
		// Opening from collections sends all three collected articles, with the tapped one at
		// index 0 and its type 10 unchanged.
		ArrayList opened = toReader.getParcelableArrayListExtra("articleList");
		assertEquals(3, opened.size());
		assertEquals(top.getSortOrder(), ((ArticleInfo) opened.get(0)).getId());
		assertEquals(10, ((ArticleInfo) opened.get(0)).getType());

		// In manage mode a tap on a row asks to delete it instead of opening it; confirming
		// removes both the collect row and the article's flag.
		c.findViewById(R.id.manage_button).performClick();
		lv.performItemClick(null, 0, 0);
		confirmLatestDialog();
		assertEquals(2, new CollectDao(app).findAllCollects().size());
		assertFalse(new ArticleDao(app).findById(top.getSortOrder()).isCollected());
		// The adapter count includes footer views, so two items remain plus the footers.
		assertEquals(2 + lv.getFooterViewsCount(), lv.getAdapter().getCount());

		// The clear button is a footer view, so it is looked up inside the list.
		View clear = lv.findViewById(R.id.clear_button);
		assertEquals(View.VISIBLE, clear.getVisibility()); // shown in manage mode
		clear.performClick();
		confirmLatestDialog();
		assertEquals(0, new CollectDao(app).findAllCollects().size());
		// Clearing all removes every collect row and resets the collected flag on every bundled
		// article.
		assertEquals(0, new ArticleDao(app).findByType(10).stream().filter(o -> ((ArticleInfo) o).isCollected()).count());
		assertEquals(View.VISIBLE, c.findViewById(R.id.empty_text).getVisibility());
	}

	// rules: DAO round trips and flags the screens rely on
	@Test
	public void daoFlagsSurviveReimportAndChannelQueryAndParcel() throws Exception {
		installPackage(77, 70, 701); // learn type (channel 3)
		installPackage(78, 21, 501);
		ArticleDao dao = new ArticleDao(app);
		// The imported article keeps the package id and type given to installPackage.
		ArticleInfo a = dao.findById(701);
		assertEquals(77, a.getPackageId());
		assertEquals(70, a.getType());
		// An id that was never imported gives null, not an empty article.
		assertNull(dao.findById(999));
		// the learn tab asks by channel 3: only the learn type's articles
		ArrayList learn = dao.findByPackageTypes(3);
		assertEquals(1, learn.size());
		assertEquals(701, ((ArticleInfo) learn.get(0)).getId());

		// The read flag and the collected state are set before the same package is imported again.
		assertTrue(dao.setRead(a, true));
		CollectDao cd = new CollectDao(app);
		assertTrue(cd.collect(a));
		assertFalse(cd.collect(a)); // once only
		// Importing the package again must not reset the flags on articles that already exist.
		installPackage(77, 70, 701); // same package again keeps the flags
		assertTrue(dao.findById(701).isRead());
		assertTrue(dao.findById(701).isCollected());

		// the reader gets the list through a parcel
		Parcel p = Parcel.obtain();
		dao.findById(701).writeToParcel(p, 0);
		p.setDataPosition(0);
		ArticleInfo back = (ArticleInfo) ArticleInfo.CREATOR.createFromParcel(p);
		assertEquals(701, back.getId());
		assertEquals(70, back.getType());
		assertTrue(back.isCollected());
		assertEquals("t701", back.getTitle());

		// Uncollecting clears the article's flag and allows it to be collected again.
		assertTrue(cd.uncollect(a));
		assertFalse(dao.findById(701).isCollected());
		assertTrue(cd.collect(a)); // can collect again after uncollect
	}

	// rules: a package's paths (contract layout) and their deletion
	@Test
	public void packagePathLayoutAndDeletion() throws Exception {
		// Every path is rooted at "photoskill" in the app's files directory, and packages are
		// unzipped into its "resource" subdirectory.
		String root = new File(app.getFilesDir(), "photoskill").getPath();
		assertEquals(root + "/resource", PathUtil.getUnzipDir());
		installPackage(78, 21, 501);
		assertTrue(new File(root + "/resource/78/topics.xml").exists());
		assertEquals(root + "/resource/21/501/index.html", PathUtil.getContentPath("501", "21"));
		assertTrue(new File(PathUtil.getImagePath("501", "21")).exists());
		// deleting a downloaded package removes its articles' content and its indexes
		assertTrue(PathUtil.deletePackage(78));
		assertFalse(new File(PathUtil.getContentDirectory("501", "21")).exists());
		// Expects 2, the number of index files installPackage wrote under the package directory;
		// afterwards the directory itself is gone.
		assertEquals(2, PathUtil.deletePackageFiles(78));
		assertFalse(new File(root + "/resource/78").exists());
		assertFalse(PathUtil.deletePackage(78));
	}
}
