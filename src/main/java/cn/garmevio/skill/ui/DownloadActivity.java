/*
 * Lists downloadable packages and drives their downloads. On resume the list comes from the
 * unfinished packages in PackageDao, and only when there are none is the package XML requested
 * over HTTP; onHttpSuccess parses it, drops entries already listed, stores the rest and reloads
 * the unfinished list from the database. Starting an item registers a DownloadTask in
 * TaskRegistry, either whole or resumed over a byte range, all sharing one progress listener.
 * Progress, total size and state are written both to the matching row in items and to PackageDao,
 * and every in-memory change is followed by notifyDataSetChanged.
 */
package cn.garmevio.skill.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.garmevio.skill.R;
import cn.garmevio.skill.adapter.DownloadAdapter;
import cn.garmevio.skill.cache.ConfigParser;
import cn.garmevio.skill.cache.NetworkUtil;
import cn.garmevio.skill.cache.PathUtil;
import cn.garmevio.skill.cache.StatUtil;
import cn.garmevio.skill.db.PackageDao;
import cn.garmevio.skill.download.DownloadListener;
import cn.garmevio.skill.download.DownloadTask;
import cn.garmevio.skill.download.TaskRegistry;
import cn.garmevio.skill.http.DownloadCallback;
import cn.garmevio.skill.http.FileDownloader;
import cn.garmevio.skill.model.SkillDetail;
import cn.garmevio.skill.view.ListPage;
import cn.garmevio.skill.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class DownloadActivity extends Activity implements View.OnClickListener, DownloadCallback {

    /**
     * Passed to each UnzipTask so the background unzip can post back to this activity.
     */
    public Handler handler = new DownloadHandler(this);
    /**
     * One listener is shared by every task; onResume attaches it to all registered tasks, so tasks
     * started earlier report to this instance.
     */
    private DownloadListener downloadListener = new DownloadProgressListener(this);

    ListPage contentPage;
    /**
     * Holds SkillDetail rows and is the same list the adapter draws from, so it is only cleared
     * and refilled, never replaced.
     */
    ArrayList items;
    ListView listView;
    DownloadAdapter adapter;

    FileDownloader httpClient;
    private LoadingDialog progressDialog;

    /**
     * The tablet check picks the query parameter; MainTypeActivity uses the same URL for its
     * new-package check.
     */
    public final static String getDownloadUrl() {
        return PathUtil.isTablet() ? "http://api.example/API/photo_skill/make_pkg_xml.php?from=ipad"
                : "http://api.example/API/photo_skill/make_pkg_xml.php?from=iphone";
    }

    /**
     * Only the first row with a matching skill id is updated, in memory (level) and in the stored
     * package status; with no match nothing is written.
     */
    private void setItemState(int packageId, int state) {
        for (int i = 0; i < items.size(); i++) {
            SkillDetail e = (SkillDetail) items.get(i);
            if (e.getSkillId() == packageId) {
                e.setLevel(state);
                adapter.notifyDataSetChanged();
                PackageDao da = new PackageDao(this);
                da.setPackageStatus(packageId, state);
                break;
            }
        }
    }

    /**
     * Shows the unzip dialog first, then runs UnzipTask on a new thread with this activity's
     * handler.
     */
    final void downloadPackage(int packageId, String packageName) {
        showProgressDialog();
        new Thread(new UnzipTask(this, packageId, packageName, handler)).start();
    }

    /**
     * Whole-file download, registered in TaskRegistry under the package id.
     */
    private void startDownloadTask(int packageId, String url, File outputDir) {
        DownloadTask task = new DownloadTask(this, packageId, url, outputDir);
        task.setListener(downloadListener);
        TaskRegistry.register(task, packageId);
    }

    /**
     * Resumes from startPos up to finishPos; startDownloadItem passes the saved downloaded size
     * and total size.
     */
    private void startRangeDownloadTask(int packageId, String url, File outputDir, int startPos,
            int finishPos) {
        DownloadTask task = new DownloadTask(this, packageId, url, outputDir, startPos, finishPos);
        task.setListener(downloadListener);
        TaskRegistry.register(task, packageId);
    }

    /**
     * Removes from packages each entry whose skill id matches a listed row, at most one per row;
     * for example rows {3, 5} and packages {1, 3, 5} leave packages as {1}.
     */
    private void removeDownloaded(ArrayList packages) {
        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < packages.size(); j++) {
                if (((SkillDetail) packages.get(j)).getSkillId() == ((SkillDetail) items.get(i)).getSkillId()) {
                    packages.remove(j);
                    break;
                }
            }
        }
    }

    /**
     * Downloaded size lives in the row's duration field and is stored as the package's download
     * size.
     */
    final void setItemProgress(int packageId, int progress) {
        for (int i = 0; i < items.size(); i++) {
            SkillDetail e = (SkillDetail) items.get(i);
            if (e.getSkillId() == packageId) {
                e.setDuration(progress);
                adapter.notifyDataSetChanged();
                PackageDao da = new PackageDao(this);
                da.setDownloadSize(packageId, progress);
                break;
            }
        }
    }

    /**
     * The row's total size from the download's start, kept like setItemProgress.
     */
    final void setItemTotal(int packageId, int totalSize) {
        // Total size goes into the step-count field, which startDownloadItem compares with
        // duration to choose a ranged resume.
        for (int i = 0; i < items.size(); i++) {
            SkillDetail e = (SkillDetail) items.get(i);
            if (e.getSkillId() == packageId) {
                e.setStepCount(totalSize);
                adapter.notifyDataSetChanged();
                PackageDao da = new PackageDao(this);
                da.setTotalSize(packageId, totalSize);
                break;
            }
        }
    }

    /**
     * True only when the database has at least one unfinished package; otherwise items is left
     * untouched and onResume falls back to the network.
     */
    private boolean loadLocalItems() {
        boolean findResult = false;
        PackageDao da = new PackageDao(this);
        ArrayList pkgs = da.listUnfinishedPackages();
        if (pkgs != null && pkgs.size() > 0) {
            items.clear();
            items.addAll(pkgs);
            adapter.notifyDataSetChanged();
            findResult = true;
        }
        return findResult;
    }

    /**
     * Flag 1 is set when a download starts and 0 when it is cancelled; it is kept in the level
     * field and as the stored package status.
     */
    final void setItemFlag(int id, int flag) {
        for (int i = 0; i < items.size(); i++) {
            SkillDetail e = (SkillDetail) items.get(i);
            if (e.getSkillId() == id) {
                e.setLevel(flag);
                adapter.notifyDataSetChanged();
                PackageDao da = new PackageDao(this);
                da.setPackageStatus(id, flag);
                break;
            }
        }
    }

    /**
     * Creates the downloader lazily and always returns true, even offline; the response arrives
     * through this activity's DownloadCallback methods.
     */
    private boolean requestPackageList() {
        if (httpClient == null) {
            httpClient = new FileDownloader();
        }

        if (NetworkUtil.isNetworkAvailable(this)) {
            Log.i("DownloadActivity", getDownloadUrl());
            // 30 days
            httpClient.request(this, DownloadActivity.getDownloadUrl(), 2592000000L, this);
        } else {
            Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    private void showProgressDialog() {
        // No dialog is shown for a finishing activity; an existing dialog is reused and only
        // reshown if hidden.
        if (!this.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this, R.style.dialog);
                progressDialog.setMessage("解压中,请稍等");
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.setCancelable(true);
                progressDialog.show();
            } else {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        }
    }

    /**
     * Dropping the reference makes the next showProgressDialog build a new dialog; while
     * finishing, the reference is kept.
     */
    final void dismissProgressDialog() {
        if (!this.isFinishing()) {
            if (null != progressDialog) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

    }

    public void startDownloadItem(SkillDetail item) {
        try {
            Random r = new Random();
            // The random query suffix makes the URL differ on each start.
            String url = item.getImageUrl() + "?" + String.valueOf(r.nextInt());
            File dir = new File(PathUtil.getDownloadDir());
            // Ranged only when some bytes are saved and the total exceeds them: duration 4000 with
            // step count 10000 resumes 4000..10000, while duration 0 or step count 4000 restarts
            // the whole file.
            if (item.getDuration() > 0 && item.getStepCount() > item.getDuration()) {
                startRangeDownloadTask(item.getSkillId(), url, dir, item.getDuration(), item.getStepCount());
            } else {
                startDownloadTask(item.getSkillId(), url, dir);
            }
            setItemFlag(item.getSkillId(), 1);

            StatUtil.trackEvent(this, 1035020, String.format("&package=%d", item.getSkillId()));
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the flag and tracking above may not have
            // run.
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpFailure(Throwable t, String strMsg) {
        Log.i("DownloadActivity", "onAsyncHttpFailure");
    }

    @Override
    public boolean onHttpVerify(String strMsg) {
        Log.i("DownloadActivity", "onAsyncHttpVerify");
        // Every response is accepted as valid.
        return true;
    }

    public void cancelDownloadItem(SkillDetail item) {
        // The flag is reset before cancelling, and cancellation is keyed by the id's string form.
        setItemFlag(item.getSkillId(), 0);
        TaskRegistry.cancel(String.valueOf(item.getSkillId()));
    }

    /**
     * A parse failure is printed and passed to onHttpFailure with a parse-error message, which
     * only logs it.
     */
    @Override
    public void onHttpSuccess(String strMsg) {
        Log.i("DownloadActivity", "onAsyncHttpSuccess");

        try {

            // 通过字符串形式访问相应的xml文件
            ArrayList pkgList = ConfigParser.parsePackages(FileDownloader
                    .stringToStream(strMsg));
            System.out.println("create");
            if (pkgList != null && pkgList.size() > 0) {

                // Must run before insertPackages so packages already in the list are not inserted
                // again.
                removeDownloaded(pkgList);

                PackageDao da = new PackageDao(this);
                da.insertPackages(pkgList);

                // Reloading from the database, rather than showing pkgList, keeps the unfinished
                // rows removed above in the list.
                ArrayList ds = da.listUnfinishedPackages();
                if (ds != null && ds.size() > 0) {
                    items.clear();
                    items.addAll(ds);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onHttpFailure(new Throwable("解析错误"), strMsg);
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; manage opens DeleteDownloadActivity.
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.manage_button) {
            Intent i = new Intent(DownloadActivity.this, DeleteDownloadActivity.class);
            DownloadActivity.this.startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_download);

        Log.i("DownloadActivity", "onCreate");

        // The list page is built inside content_view with a DownloadStarter bound to this
        // activity.
        contentPage = new ListPage(this, (FrameLayout) findViewById(R.id.content_view),
                new DownloadStarter(this));

        listView = contentPage.getListView();
        listView.setCacheColorHint(0);
        listView.setFadingEdgeLength(0);
        listView.setBackgroundResource(R.color.solid_white);
        listView.setVerticalScrollBarEnabled(false);

        // The list is created here and handed to the adapter, which keeps the same instance for
        // the activity's life.
        items = new ArrayList();
        adapter = new DownloadAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.manage_button).setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("DownloadActivity", "onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("DownloadActivity", "onResume");
        // Local data wins; the package list is requested only when the database has no unfinished
        // packages.
        if (!loadLocalItems()) {
            requestPackageList();
        }
        // Reattached on every resume so running tasks report to the visible activity.
        TaskRegistry.setListenerForAll(downloadListener);
        StatUtil.trackEvent(this, 1035005);
    }
}
