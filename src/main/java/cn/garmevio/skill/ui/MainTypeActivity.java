/*
 * Shows two tabs of category lists in a ViewPager: the first holds channel 2 types and the second
 * channel 1 types, both read from TypeDao. Tab clicks and page swipes switch pages, and a
 * half-width indicator slides under the active tab. Badges hold accumulated new-item counts that
 * only updateBadges raises and only a tab click clears. onCreate registers a broadcast receiver
 * (unregistered in onDestroy), copies the built-in package on a background thread behind a wait
 * dialog when it is absent, and starts a new-package check against the download URL.
 */
package cn.garmevio.skill.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.skill.MyApplication;
import cn.garmevio.skill.R;
import cn.garmevio.skill.adapter.CategoryAdapter;
import cn.garmevio.skill.cache.PathUtil;
import cn.garmevio.skill.cache.Logger;
import cn.garmevio.skill.cache.ScreenUtil;
import cn.garmevio.skill.cache.StatUtil;
import cn.garmevio.skill.db.TypeDao;
import cn.garmevio.skill.model.CategoryStats;
import cn.garmevio.skill.view.LoadingDialog;

import java.util.ArrayList;

public class MainTypeActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView firstBadge;
    private TextView secondBadge;
    int currentTab;
    /**
     * Passed to InitPackageTask so the background copy can report back to this activity.
     */
    Handler handler = new MainTypeHandler(this);
    ViewPager pager;
    private RelativeLayout tabFirst;
    private RelativeLayout tabSecond;
    TextView tabFirstText;
    TextView tabSecondText;
    /**
     * Index 0 is the first tab's page and index 1 the second's, matching currentTab.
     */
    ArrayList<View> pageViews;
    /**
     * Half the screen width: the indicator's width and the second tab's indicator offset.
     */
    int tabWidth;
    TextView indicator;
    ListView articleListView;
    CategoryAdapter firstAdapter;
    ArrayList firstTypes;
    ListView secondListView;
    CategoryAdapter secondAdapter;
    ArrayList secondTypes;

    private LoadingDialog waitDialog;
    private MainTypeReceiver updateReceiver;

    private int firstCount; // 第一列需要提醒的更新提醒数量	
	private int secondCount; // 第二列需要提醒的更新提醒数量

    /**
     * A new dialog is built on each call and cannot be dismissed by the user; dismissWaitDialog
     * hides it but keeps the reference.
     */
    private void showWaitDialog() {
        waitDialog = new LoadingDialog(this, R.style.dialog);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setCancelable(false);
        waitDialog.show();
    }

    /**
     * Counts only grow here, since zero or negative arguments are ignored; with counts 2 and 0,
     * updateBadges(3, -1) gives 5 and 0, showing "5" on the first badge and hiding the second.
     */
    final void updateBadges(int subjectNumber, int baseNumber) {
        if (subjectNumber > 0) {
            firstCount += subjectNumber;
        }

        if (baseNumber > 0) {
            secondCount += baseNumber;
        }

        if (firstCount > 0) {
            firstBadge.setVisibility(View.VISIBLE);
            firstBadge.setText(String.valueOf(firstCount));
        } else {
            firstBadge.setVisibility(View.GONE);
            firstBadge.setText("");
        }

        if (secondCount > 0) {
            secondBadge.setVisibility(View.VISIBLE);
            secondBadge.setText(String.valueOf(secondCount));
        } else {
            secondBadge.setVisibility(View.GONE);
            secondBadge.setText("");
        }
    }

    final void dismissWaitDialog() {
        if (null != waitDialog) {
            waitDialog.dismiss();
        }
    }

    final void loadTypeLists() {
        ArrayList skillTypes = null;
        ArrayList photoTypes = null;

        // Each channel is read in its own try, so a failure on one still lets the other list
        // update; a null result leaves that list as it was.
        try {
            skillTypes = new TypeDao(this).listTypesByChannel(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            photoTypes = new TypeDao(this).listTypesByChannel(1);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (skillTypes != null) {
            firstTypes.clear();
            firstTypes.addAll(skillTypes);
            firstAdapter.notifyDataSetChanged();
        }

        if (photoTypes != null) {
            secondTypes.clear();
            secondTypes.addAll(photoTypes);
            secondAdapter.notifyDataSetChanged();
        }
    }

    private void bindViews() {
        tabFirst = (RelativeLayout) findViewById(R.id.tab_first);
        tabSecond = (RelativeLayout) findViewById(R.id.tab_second);
        tabFirstText = (TextView) findViewById(R.id.tab_first_text);
        tabSecondText = (TextView) findViewById(R.id.tab_second_text);
        firstBadge = (TextView) findViewById(R.id.first_badge);
        secondBadge = (TextView) findViewById(R.id.second_badge);

        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);

        indicator = (TextView) findViewById(R.id.indicator);
        ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
        // Relies on tabWidth being computed before bindViews runs in onCreate.
        layoutParams.width = tabWidth;
        indicator.setLayoutParams(layoutParams);

        pager = (ViewPager) findViewById(R.id.main_pager);

        // Swipes go to TabPageChangeListener so the tabs follow page changes.
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * The pager must already be bound, since its adapter is set at the end.
     */
    private void initPages() {
        pageViews = new ArrayList();
        LayoutInflater li = getLayoutInflater();
        View first = li.inflate(R.layout.layout_list, null);
        View second = li.inflate(R.layout.layout_list, null);
        pageViews.add(first);
        pageViews.add(second);

        articleListView = (ListView) first.findViewById(R.id.category_list);
        firstTypes = new ArrayList();

        RelativeLayout footView = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_download_motto, null);
        // Added as non-selectable, so item clicks never report the footer; its own clicks go to
        // onClick.
        articleListView.addFooterView(footView, null, false);
        footView.setOnClickListener(this);

        firstAdapter = new CategoryAdapter(firstTypes, this);
        articleListView.setAdapter(firstAdapter);
        articleListView.setDivider(null);
        articleListView.setOnItemClickListener(this);

        secondListView = (ListView) second.findViewById(R.id.category_list);
        secondTypes = new ArrayList();
        
        RelativeLayout secondFootView = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_download_motto, null);
        secondListView.addFooterView(secondFootView, null, false);
        secondFootView.setOnClickListener(this);
        
        secondAdapter = new CategoryAdapter(secondTypes, this);
        secondListView.setAdapter(secondAdapter);
        secondListView.setDivider(null);
        secondListView.setOnItemClickListener(this);

        pager.setAdapter(new MainTypePagerAdapter(this));
    }

    private void requestTypeList() {
        // Reuses DownloadActivity's package-list URL and checks on a separate thread.
        String url = DownloadActivity.getDownloadUrl();
        new Thread(new NewPackageChecker(this, url)).start();
    }

    private void clearFirstBadge() {
        firstCount = 0;
        firstBadge.setText("");
        firstBadge.setVisibility(View.GONE);
    }

    private void clearSecondBadge() {
        secondCount = 0;
        secondBadge.setText("");
        secondBadge.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Both animations fill after, so the indicator stays drawn at its end position: on a
        // 1080-pixel screen tabWidth is 540, and the second tab slides it 0 to 540 in 100 ms while
        // the first slides it back to 0.
        AnimationSet as = new AnimationSet(true);
        if (v.getId() == R.id.tab_first) {
            // Animation and page switch happen only on an actual tab change; the badge reset and
            // tracking run on every click, even on the current tab.
            if (currentTab != 0) {
                TranslateAnimation ta = new TranslateAnimation(0, 0, 0, 0);
                as.addAnimation(ta);
                as.setFillBefore(true);
                as.setFillAfter(true);
                as.setDuration(100);
                indicator.startAnimation(as);
                tabFirstText.setTextColor(Color.parseColor("#333333"));
                tabSecondText.setTextColor(Color.parseColor("#999999"));
                currentTab = 0;
                pager.setCurrentItem(0);
            }

            clearFirstBadge();

            StatUtil.trackEvent(this, 1035018);
        } else if (v.getId() == R.id.tab_second) {
            if (currentTab != 1) {
                TranslateAnimation ta = new TranslateAnimation(0, tabWidth, 0, 0);
                as.addAnimation(ta);
                as.setFillBefore(false);
                as.setFillAfter(true);
                as.setDuration(100);
                indicator.startAnimation(as);
                tabFirstText.setTextColor(Color.parseColor("#999999"));
                tabSecondText.setTextColor(Color.parseColor("#333333"));
                currentTab = 1;
                pager.setCurrentItem(1);
            }

            clearSecondBadge();

            StatUtil.trackEvent(this, 1035019);
        } else if (v.getId() == R.id.back) {
            // The new package count is reset before DownloadActivity opens.
            MyApplication.setNewPackageCount(0);
            Intent i = new Intent(MainTypeActivity.this, DownloadActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);

        // Paired with unregisterReceiver in onDestroy.
        updateReceiver = new MainTypeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MY_RECEIVER");
        registerReceiver(updateReceiver, filter);

        // Must precede bindViews, which sizes the indicator from tabWidth.
        tabWidth = new ScreenUtil(this).getScreenWidth() / 2;
        bindViews();
        initPages();

        currentTab = 0;
        pager.setCurrentItem(0);

        PathUtil.ensureDirs();

        if (PathUtil.isTablet()) {
            Logger.log("isTablet");
        } else {
            Logger.log("isnot Tablet");
        }

        // Reset before loading so the first onResume does not reload again.
        MyApplication.setTypeListChanged(false);

        loadTypeLists();

        // The non-cancelable wait dialog stays up until the task reports through the handler.
        if (!PathUtil.hasInnerPackage(this)) {
            Logger.log("start to initInnerPackage!");
            showWaitDialog();
            new Thread(new InitPackageTask(this, handler)).start();
        }

        requestTypeList();
        StatUtil.trackEvent(this, 1035018);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Log.i("MainTypeActivity", "onItemClicke  position:" + String.valueOf(position));
        ListView listView = (ListView) parent;
        Intent intent;
        if (listView == articleListView) {
            // The unread count is cleared in memory and in the database only when positive, so
            // untouched rows cause no write.
            if (((CategoryStats) firstTypes.get(position)).getCount() > 0) {
                ((CategoryStats) firstTypes.get(position)).setCount(0);
                TypeDao dao = new TypeDao(this);
                dao.updateTypeCount(((CategoryStats) firstTypes.get(position)).getCategoryId(), 0);
                firstAdapter.notifyDataSetChanged();
            }
            intent = new Intent(this, ArticleListActivity.class);
            intent.putExtra("typeId", ((CategoryStats) firstTypes.get(position)).getCategoryId());
            intent.putExtra("typeName", ((CategoryStats) firstTypes.get(position)).getCategoryName());
            startActivity(intent);
            // The channel in the event is fixed at 2 for the first list and 1 for the second,
            // matching loadTypeLists.
            StatUtil.trackEvent(
                    this,
                    1035010,
                    String.format("&type=%d&channel=%d", ((CategoryStats) firstTypes
                            .get(position)).getCategoryId(), 2));
        } else if (listView == secondListView) {
			if (((CategoryStats) secondTypes.get(position)).getCount() > 0) {
                ((CategoryStats) secondTypes.get(position)).setCount(0);
                TypeDao dao = new TypeDao(this);
                dao.updateTypeCount(((CategoryStats) secondTypes.get(position)).getCategoryId(), 0);
                secondAdapter.notifyDataSetChanged();
            }

            intent = new Intent(this, ArticleListActivity.class);
            intent.putExtra("typeId", ((CategoryStats) secondTypes.get(position)).getCategoryId());
            intent.putExtra("typeName", ((CategoryStats) secondTypes.get(position)).getCategoryName());
            startActivity(intent);
            StatUtil.trackEvent(this, 1035010, String.format("&type=%d&channel=%d",
                    ((CategoryStats) secondTypes.get(position)).getCategoryId(), 1));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (MyApplication.isTypeListChanged()) {
            // Cleared before reloading so one change triggers a single reload.
            MyApplication.setTypeListChanged(false);
            loadTypeLists();
        }

        StatUtil.trackEvent(this, 1035002);
    }
}
