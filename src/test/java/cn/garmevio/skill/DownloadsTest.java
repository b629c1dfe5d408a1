/*
 * Runs the app's screens and classes under Robolectric against StubServer, which is started once
 * for the class and records each request so tests can count them by path. setUp gives each test an
 * empty database, a zero new-package count, a cleared request log and a preference that marks the
 * bundled package as imported. Helpers parse the served package list, build local HTTP servers
 * that answer whole or broken bodies, switch the shadow network, and lay out list rows so their
 * views can be clicked. Asynchronous results are awaited with TestSupport.waitFor, given
 * conditions or lambdas that return the awaited object or null.
 */
package cn.garmevio.skill;

import static cn.garmevio.skill.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.garmevio.skill.adapter.DownloadAdapter;
import cn.garmevio.skill.cache.ConfigParser;
import cn.garmevio.skill.cache.DiskCache;
import cn.garmevio.skill.cache.NetworkStreams;
import cn.garmevio.skill.cache.PathUtil;
import cn.garmevio.skill.cache.RemoteFileCache;
import cn.garmevio.skill.cache.RemoteStreamCache;
import cn.garmevio.skill.cache.ZipUtils;
import cn.garmevio.skill.db.ArticleDao;
import cn.garmevio.skill.db.PackageDao;

import cn.garmevio.skill.db.TypeDao;
import cn.garmevio.skill.download.DownloadTask;
import cn.garmevio.skill.http.DownloadCallback;
import cn.garmevio.skill.http.FileDownloader;
import cn.garmevio.skill.model.CategoryStats;
import cn.garmevio.skill.model.SkillDetail;
import cn.garmevio.skill.more.More_SetActivity;
import cn.garmevio.skill.more.ProductApplyActivity;
import cn.garmevio.skill.ui.DeleteDownloadActivity;
import cn.garmevio.skill.ui.DownloadActivity;
import cn.garmevio.skill.ui.MainTypeActivity;
import cn.garmevio.skill.view.PullToRefreshListView;
import cn.garmevio.skill.view.State;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/**
 * Jobs J6, J12, J13, J16, J17, J18 against the stand-in server, and the rules beneath them.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	/**
	 * The package-list path on StubServer; counting requests to it shows whether the list came
	 * from the network or from a cache.
	 */
	static final String LIST_PATH = "/API/photo_skill/make_pkg_xml.php";
	Application app;

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void setUp() throws Exception {
		TestSupport.freshDatabase();
		app = RuntimeEnvironment.getApplication();
		// Set through a static call, so the count outlives any one activity; zeroing it keeps one
		// test's count out of the next.
		MyApplication.setNewPackageCount(0);
		// the bundled package counts as imported, so MainTypeActivity starts no import
		app.getSharedPreferences("INIT", 0).edit().putInt("init_inner_package", 1).commit();
		// Request counts in a test start from here, plus anything served() fetches.
		StubServer.clearRequests();
	}

	// ------------------------------------------------------------------ helpers

	static int requests(String path) {
		// Counts requests whose path equals the given one exactly.
		int n = 0;
		for (StubServer.Request r : StubServer.requests()) if (r.path.equals(path)) n++;
		return n;
	}

	static Properties data(String name) throws Exception {
		Properties p = new Properties();
		InputStream in = new FileInputStream(new File(System.getProperty("stub.data"), name));
		// Loaded through a UTF-8 reader; Properties.load on a plain stream would read ISO-8859-1
		// and garble non-Latin values.
		p.load(new java.io.InputStreamReader(in, "UTF-8"));
		in.close();
		return p;
	}

	ArrayList served() throws Exception {
		// Parses the list from the same URL DownloadActivity uses; this is a real request, so
		// tests that count list requests clear the log after calling it.
		return ConfigParser.parsePackages(NetworkStreams.openUrlStream(DownloadActivity.getDownloadUrl()));
	}

	static byte[] fetch(String url) throws Exception {
		InputStream in = NetworkStreams.openUrlStream(url);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) out.write(b, 0, n);
		in.close();
		return out.toByteArray();
	}

	void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type makes the shadow report no active network; any other type gives a
		// connected network of that type, e.g. TYPE_WIFI, which the download tests set.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	static ListAdapter rows(ListView list) {
		// The cast requires the list to wrap its adapter for header views; the wrapped adapter
		// indexes data rows only, so index 0 is the first package.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static int indexOf(ListView list, int packageId) {
		for (int i = 0; i < rows(list).getCount(); i++)
			if (((SkillDetail) rows(list).getItem(i)).getSkillId() == packageId) return i;
		// Returns -1 when no row has the id.
		return -1;
	}

	/** The row's view as the list shows it. */
	static View row(ListView list, int i) {
		// Measuring and laying out at 480 by 2000 makes the list build its row views; the child
		// index then adds the header count and subtracts the first visible position.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
	}

	DownloadActivity openDownloads(int count) throws Exception {
		final DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(android.R.id.list);
		final int n = count;
		// The list fills asynchronously; reaching count rows means the fetch and parse are done.
		waitFor(() -> rows(list).getCount() == n);
		return a;
	}

	/** A server on localhost that answers each request with body, or, given cut, sends that many bytes and breaks off. */
	static String serve(final byte[] body, final int cut) throws Exception {
		// Port 0 picks a free port, bound to localhost.
		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
		Thread t = new Thread(() -> {
			while (true) {
				try (Socket s = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
					// Reads the request line and headers up to the blank line and ignores them, so
					// every request gets the same answer.
					for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine());
					OutputStream out = s.getOutputStream();
					// With cut the reply is chunked and announces the whole body as one chunk,
					// then sends only cut bytes and closes; e.g. a 4096-byte body with cut 1000
					// announces hex 1000 and stops after 1000 bytes, so the reader sees the stream
					// end inside the chunk.
					String head = cut < 0 ? "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n"
							: "Transfer-Encoding: chunked\r\n\r\n" + Integer.toHexString(body.length) + "\r\n";
					out.write(("HTTP/1.1 200 OK\r\n" + head).getBytes("ISO-8859-1"));
					out.write(body, 0, cut < 0 ? body.length : cut);
					out.flush();
				} catch (IOException e) {
				}
			}
		});
		// Daemon, so the endless accept loop does not keep the JVM alive after the tests.
		t.setDaemon(true);
		t.start();
		return "http://localhost:" + server.getLocalPort() + "/";
	}

	static MotionEvent touch(int action, float y) {
		// Down time 0 and x fixed at 100; only the action and y matter to PullRefreshBase.
		return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0);
	}

	// ------------------------------------------------------------------ jobs

	/** J6: one package stored, the server lists more: the difference is broadcast as newPackage. */
	@Test
	public void newPackageCountIsBroadcast() throws Exception {
		ArrayList list = served();
		ArrayList stored = new ArrayList();
		// Storing just the first package leaves size minus one packages the app has not seen,
		// which is the count it must broadcast.
		stored.add(list.get(0));
		new PackageDao(app).insertPackages(stored);

		Robolectric.buildActivity(MainTypeActivity.class).setup();
		// Yields the first broadcast carrying newPackage; the lambda returns null until such a
		// broadcast exists.
		Intent sent = waitFor(() -> {
			for (Intent i : shadowOf(app).getBroadcastIntents())
				if (i.hasExtra("newPackage")) return i;
			return null;
		});
		assertEquals("android.intent.action.MY_RECEIVER", sent.getAction());
		assertEquals(list.size() - 1, sent.getIntExtra("newPackage", 0));
		assertEquals(list.size() - 1, MyApplication.getNewPackageCount());
	}

	/** J12: the update item asks the server; new version opens its URL, same version says latest, offline toasts. */
	@Test
	public void updateCheckShowsServerAnswer() throws Exception {
		Properties v = data("update/versions.properties");
		More_SetActivity a = Robolectric.buildActivity(More_SetActivity.class).setup().get();
		a.findViewById(R.id.more_update_rl).performClick();
		AlertDialog d = waitFor(() -> ShadowAlertDialog.getLatestAlertDialog());
		// The expected title embeds the version from the data file, so the test follows that file.
		assertEquals("有新版本" + v.getProperty("photoskill_android.version") + "下载！", shadowOf(d).getTitle().toString());
		shadowOf(d).clickOnItem(0);
		assertEquals(v.getProperty("photoskill_android.app_url"), shadowOf(a).getNextStartedActivity().getDataString());

		// Setting the installed versionName to the server's version makes the second check find
		// the same version.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = v.getProperty("photoskill_android.version");
		a.findViewById(R.id.more_update_rl).performClick();
		final AlertDialog first = d;
		// Waits for a dialog other than the first, since the latest dialog stays the first until
		// the second check answers.
		d = waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first ? ShadowAlertDialog.getLatestAlertDialog() : null);
		assertEquals("太好了，已经是最新版本了！", shadowOf(d).getTitle().toString());
		// Every request made so far to img-wifi2.example must have been secure; requests to other
		// hosts pass either way.
		for (StubServer.Request r : StubServer.requests()) assertTrue(r.path, r.secure || !r.host.equals("img-wifi2.example"));
		assertTrue(requests("/mobile/mtmpfile/MobileAPI/Other/update_check.php") > 0);

		// With no active network the toast is asserted without waiting.
		network(-1);
		a.findViewById(R.id.more_update_rl).performClick();
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
	}

	/** J13: the recommended apps of this OS are listed with their icons; a tap opens the download URL. */
	@Test
	public void recommendedAppsListAndOpen() throws Exception {
		Properties p = data("apps/apps.properties");
		List<String> apps = new ArrayList<String>();
		// Expected apps are the data file's keys with class 3 and os android, kept in file order.
		for (String k : p.getProperty("apps").split(","))
			if ("3".equals(p.getProperty(k + ".class")) && "android".equals(p.getProperty(k + ".os"))) apps.add(k);

		ProductApplyActivity a = Robolectric.buildActivity(ProductApplyActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.backup_listview);
		waitFor(() -> list.getAdapter() != null);
		// The loading view is hidden once the adapter is set.
		assertEquals(View.GONE, a.findViewById(R.id.loading_layout).getVisibility());
		assertEquals(apps.size(), list.getAdapter().getCount());
		final View first = row(list, 0);
		assertEquals(p.getProperty(apps.get(0) + ".name"),
				((TextView) first.findViewById(R.id.more_apply_item_title)).getText().toString());
		// The icon loads asynchronously after the row is built, and must have been requested from
		// the thumb path.
		waitFor(() -> ((ImageView) first.findViewById(R.id.more_apply_img)).getDrawable() != null);
		assertTrue(requests("/mtmpfile/MobileAPI/Recommend/thumb/" + p.getProperty(apps.get(0) + ".thumb")) > 0);

		// Clicks the second app, so its downloadurl, not the first's, must be opened.
		shadowOf(list).performItemClick(1);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(p.getProperty(apps.get(1) + ".downloadurl"), open.getDataString());
	}

	/** J16: the package list is fetched and shown; pulling the list down fetches it anew and ends the refresh. */
	@Test
	public void packageListAndPullToRefresh() throws Exception {
		int count = served().size();
		// Clears the request made by served(), so the fetch on opening is counted as the first.
		StubServer.clearRequests();
		DownloadActivity a = openDownloads(count);
		ListView list = (ListView) a.findViewById(android.R.id.list);
		assertEquals(1, requests(LIST_PATH));
		assertEquals(count, new PackageDao(a).listUnfinishedPackages().size());

		final PullToRefreshListView pull = (PullToRefreshListView) list.getParent();
		// With the list at its top, down at 50 and a move to 70 start the drag if 20 px exceeds
		// the touch slop; at 120 the scroll is -35 and at 300 it is -125. The asserted states thus
		// need a header at least 35 px and under 125 px tall.
		pull.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50));
		pull.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 70));
		pull.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 120));
		assertEquals(State.PULL_TO_REFRESH, pull.getState());
		pull.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 300));
		assertEquals(State.RELEASE_TO_REFRESH, pull.getState());
		// The release sets REFRESHING and calls the reload listener, which fetches the list again.
		pull.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 300));
		assertEquals(State.REFRESHING, pull.getState());
		// RESET returns through onRefreshComplete, since touches are consumed while refreshing, so
		// this waits for the reload to finish.
		waitFor(() -> pull.getState() == State.RESET);
		assertEquals(2, requests(LIST_PATH));
		assertEquals(count, rows(list).getCount());
	}

	/** J17: on wifi a row's button downloads its package, which unzips and imports; cancel resets a row. */
	@Test
	public void downloadUnzipsAndCancelResets() throws Exception {
		// Set before the screen opens, so the row buttons see wifi.
		network(ConnectivityManager.TYPE_WIFI);
		DownloadActivity a = openDownloads(served().size());
		final ListView list = (ListView) a.findViewById(android.R.id.list);

		row(list, indexOf(list, 201)).findViewById(R.id.status_button).performClick();
		waitFor(() -> "解压成功".equals(ShadowToast.getTextOfLatestToast()));
		SkillDetail done = (SkillDetail) rows(list).getItem(indexOf(list, 201));
		// Level 4 is the stored status for a completed package, the same value
		// completedPackageIsDeleted writes.
		assertEquals(4, done.getLevel());
		assertEquals(done.getScore(), done.getStepCount());
		assertFalse(new PackageDao(a).listCompletedPackages().isEmpty());
		List names = new ArrayList();
		for (Object t : new TypeDao(a).listTypesByChannel(1)) names.add(((CategoryStats) t).getCategoryName());
		assertTrue(names.toString(), names.contains("快门") && names.contains("光圈"));
		assertEquals(2, new ArticleDao(a).findByType(62).size());
		assertTrue(new File(PathUtil.getContentPath("20101", "62")).isFile());
		Intent counts = null;
		// Keeps the last baseNumber broadcast, the one sent after this import.
		for (Intent i : shadowOf(app).getBroadcastIntents()) if (i.hasExtra("baseNumber")) counts = i;
		assertEquals(3, counts.getIntExtra("baseNumber", 0));

		final int i202 = indexOf(list, 202);
		row(list, i202).findViewById(R.id.status_button).performClick();
		// the download has started once the server's size reached the row
		waitFor(() -> ((SkillDetail) rows(list).getItem(i202)).getStepCount() > 0);
		// A second click on the same button cancels the running download.
		row(list, i202).findViewById(R.id.status_button).performClick();
		// the task reports its cancel after its 2 s poll
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50))
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals(0, ((SkillDetail) rows(list).getItem(i202)).getLevel());
		// The size text is shown again, as for a row at rest.
		assertEquals(View.VISIBLE, row(list, i202).findViewById(R.id.item_size_txt).getVisibility());
		for (Object o : new PackageDao(a).listUnfinishedPackages())
			if (((SkillDetail) o).getSkillId() == 202) assertEquals(0, ((SkillDetail) o).getLevel());
	}

	/** J18: a completed package is deleted after the confirm: row gone, record reset, files removed. */
	@Test
	public void completedPackageIsDeleted() throws Exception {
		ArrayList list = served();
		SkillDetail pkg = (SkillDetail) list.get(0);
		String id = String.valueOf(pkg.getSkillId());
		// The package is made ready without the download screen: fetched, unzipped, imported,
		// stored and marked 4.
		File zip = new File(app.getCacheDir(), id + ".zip");
		FileOutputStream out = new FileOutputStream(zip);
		out.write(fetch(pkg.getImageUrl()));
		out.close();
		ZipUtils.unzip(zip, PathUtil.getUnzipDir());
		ConfigParser.importArticles(PathUtil.getArticlesPath(id));
		new PackageDao(app).insertPackages(list);
		new PackageDao(app).setPackageStatus(pkg.getSkillId(), 4);
		ArrayList articles = ConfigParser.parseArticles(new FileInputStream(PathUtil.getArticlesPath(id)));
		cn.garmevio.skill.model.ArticleInfo art = (cn.garmevio.skill.model.ArticleInfo) articles.get(0);
		// The first article's content file, checked to exist now and to be gone after the delete.
		File content = new File(PathUtil.getContentPath(String.valueOf(art.getId()), String.valueOf(art.getType())));
		assertTrue(content.isFile());

		DeleteDownloadActivity a = Robolectric.buildActivity(DeleteDownloadActivity.class).setup().get();
		ListView rowsView = (ListView) a.findViewById(R.id.my_download_list);
		// Only the package marked 4 is listed.
		assertEquals(1, rowsView.getAdapter().getCount());
		row(rowsView, 0).findViewById(R.id.status_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the confirm left queued before the assertions.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, rowsView.getAdapter().getCount());
		assertTrue(new PackageDao(a).listCompletedPackages().isEmpty());
		assertFalse(content.exists());
		assertFalse(new File(PathUtil.getArticlesPath(id)).exists());
		// Deleting resets the record rather than removing it, so every served package is
		// unfinished again.
		assertEquals(list.size(), new PackageDao(a).listUnfinishedPackages().size());
	}

	// ------------------------------------------------------------------ rules

	/** A stored partial download resumes by range from its stored size, and the result unzips. */
	@Test
	public void partialDownloadResumesByRange() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		ArrayList list = served();
		new PackageDao(app).insertPackages(list);
		SkillDetail pkg = (SkillDetail) list.get(0);
		byte[] whole = fetch(pkg.getImageUrl());
		// E.g. a 1000-byte zip leaves 500 bytes on disk and the row shows (int) (100f * 500 /
		// 1000) = 50%; the cast truncates.
		int half = whole.length / 2;
		File dir = new File(PathUtil.getDownloadDir());
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, pkg.getSkillId() + ".zip"));
		out.write(whole, 0, half);
		out.close();
		// The stored sizes are what the row's percent and the resumed range start from.
		new PackageDao(app).setDownloadSize(pkg.getSkillId(), half);
		new PackageDao(app).setTotalSize(pkg.getSkillId(), whole.length);
		StubServer.clearRequests();

		DownloadActivity a = openDownloads(list.size());
		ListView view = (ListView) a.findViewById(android.R.id.list);
		View r = row(view, indexOf(view, pkg.getSkillId()));
		assertEquals((int) (100f * half / whole.length) + "%", ((TextView) r.findViewById(R.id.item_percent_txt)).getText().toString());
		r.findViewById(R.id.status_button).performClick();
		waitFor(() -> "解压成功".equals(ShadowToast.getTextOfLatestToast()));
		String range = null;
		// Header names are looked up in lower case; the last ranged request is kept.
		for (StubServer.Request q : StubServer.requests()) if (q.headers.get("range") != null) range = q.headers.get("range");
		// The range must start at the half already on disk, e.g. bytes=500-.
		assertTrue(range, range.startsWith("bytes=" + half + "-"));
	}

	/** request keeps a body 30 days; download with age 0 fetches anew; failures and bodies reach the callback on the main thread. */
	@Test
	public void listCacheAge() throws Exception {
		final List<String> got = new ArrayList<String>();
		DownloadCallback cb = new DownloadCallback() {
			public void onHttpFailure(Throwable t, String s) { got.add("fail"); }
			public boolean onHttpVerify(String s) { return true; }
			public void onHttpSuccess(String s) {
				// Asserts that success is delivered on the main looper.
				assertTrue(Looper.myLooper() == Looper.getMainLooper());
				got.add(s);
			}
		};
		String url = DownloadActivity.getDownloadUrl();
		FileDownloader d = new FileDownloader();
		// 2592000000 ms is 30 × 24 × 3600 × 1000, i.e. 30 days.
		d.request(app, url, 2592000000L, cb);
		waitFor(() -> got.size() == 1);
		d.request(app, url, 2592000000L, cb);
		waitFor(() -> got.size() == 2);
		// The second call was answered from the cache, so there is still one list request.
		assertEquals(1, requests(LIST_PATH));
		assertEquals(got.get(0), got.get(1));
		// Age 0 rules out the cached body, so a second network request is made.
		d.download(app, url, 0L, cb);
		waitFor(() -> got.size() == 3);
		assertEquals(2, requests(LIST_PATH));
		assertTrue(got.get(2).contains("<pkg_id>"));
		// An unreachable host with age 0 ends in onHttpFailure.
		d.request(app, "http://api.example/none", 0L, cb);
		waitFor(() -> got.size() == 4);
		assertEquals("fail", got.get(3));
	}

	/** A package that does not unzip is not kept as downloaded; a task with no listener installs and reports to the screen. */
	@Test
	public void installOutcomeReachesTheScreenAndAFailedPackageIsNotKept() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		ArrayList served = served();
		DownloadActivity a = openDownloads(served.size());
		ListView list = (ListView) a.findViewById(android.R.id.list);
		File broken = new File(app.getCacheDir(), "201.zip");
		FileOutputStream out = new FileOutputStream(broken);
		out.write("not a zip".getBytes());
		out.close();
		// as the download listener reports a finished download
		Message done = a.handler.obtainMessage(1001);
		done.getData().putInt("packageId", 201);
		done.getData().putString("saveFile", broken.getPath());
		done.sendToTarget();
		waitFor(() -> "解压失败201".equals(ShadowToast.getTextOfLatestToast()));
		// The failed package goes back to level 0 and no package counts as completed.
		assertEquals(0, ((SkillDetail) rows(list).getItem(indexOf(list, 201))).getLevel());
		assertTrue(new PackageDao(a).listCompletedPackages().isEmpty());

		File dir = new File(PathUtil.getDownloadDir());
		// run() is called directly, so the task works on the test thread against a local server
		// answering the full non-zip body.
		new DownloadTask(a, 202, serve("not a zip".getBytes(), -1) + "202.zip", dir).run();
		waitFor(() -> "解压失败202".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new PackageDao(a).listCompletedPackages().isEmpty());

		SkillDetail pkg = (SkillDetail) served.get(0);
		// A real package from the served list, which must unzip and be stored as the one completed
		// package.
		new DownloadTask(a, pkg.getSkillId(), pkg.getImageUrl(), dir).run();
		waitFor(() -> "解压成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, new PackageDao(a).listCompletedPackages().size());
		Intent counts = null;
		for (Intent i : shadowOf(app).getBroadcastIntents()) if (i.hasExtra("baseNumber")) counts = i;
		assertTrue(counts.getIntExtra("baseNumber", 0) > 0);
	}

	/** A download that breaks off is not cached, so the next call fetches it again. */
	@Test
	public void brokenDownloadsAreNotCached() throws Exception {
		// 4096 bytes announced, 1000 sent, then the connection closes.
		String url = serve(new byte[4096], 1000);
		// Two rounds, so the second shows nothing was cached by the first broken read.
		for (int i = 0; i < 2; i++) {
			try {
				new RemoteStreamCache(app, "applyInfo").openStream(url);
				fail("no IOException");
			} catch (IOException expected) {
			}
			try {
				new RemoteFileCache(app, null).fetchFile(url);
				fail("no IOException");
			} catch (IOException expected) {
			}
		}
		DiskCache disk = new DiskCache(app);
		try {
			disk.writeToCache(url, NetworkStreams.openUrlStream(url));
			fail("no IOException");
		} catch (IOException expected) {
		}
		// Even with unlimited age nothing is found, so the broken write left no cached file.
		assertNull(disk.getCachedFile(url, Long.MAX_VALUE));
	}

	/** A row at rest shows its size in B, K or M; one in progress shows the truncated percent. */
	@Test
	public void rowShowsSizeOrPercent() throws Exception {
		ArrayList items = new ArrayList();
		// Each case is score, duration, stepCount; level 1 marks the last three as in progress,
		// level 0 the first four as at rest.
		int[][] cases = { { 1572864, 0, 0 }, { 2048, 0, 0 }, { 1048576, 0, 0 }, { 512, 0, 0 }, { 0, 2, 3 }, { 0, 3, 4 }, { 0, 0, 0 } };
		for (int[] c : cases) {
			SkillDetail s = new SkillDetail();
			s.setScore(c[0]);
			s.setDuration(c[1]);
			s.setStepCount(c[2]);
			s.setLevel(c[0] == 0 ? 1 : 0);
			items.add(s);
		}
		DownloadAdapter adapter = new DownloadAdapter(app, items);
		// 1572864 is 1.5 × 1048576, hence 1.5M, while exactly 1048576 stays 1024.0K; 2 of 3 gives
		// 66% by truncation, and 0 of 0 gives 0%.
		String[] want = { "大小: 1.5M", "大小: 2.0K", "大小: 1024.0K", "大小: 512.0B", "66%", "75%", "0%" };
		for (int i = 0; i < want.length; i++) {
			View v = adapter.getView(i, null, null);
			// Rows at rest are read from the size text, rows in progress from the percent text.
			TextView t = (TextView) v.findViewById(i < 4 ? R.id.item_size_txt : R.id.item_percent_txt);
			assertEquals(want[i], t.getText().toString());
		}
	}
}
