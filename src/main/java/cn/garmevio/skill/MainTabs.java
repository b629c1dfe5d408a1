/*
 * Hosts the four main screens as TabActivity tabs, driven by a RadioGroup bar, a sliding indicator
 * image and three numeric badges. onCreate finds the views, sizes the indicator to a quarter of
 * the screen width, registers a CountReceiver and adds one tab per title. CountReceiver raises the
 * counters and calls updateBadges. TabCheckListener switches tabs through the static tabHost,
 * clears the badge of the opened tab and moves the indicator. The counters live only in this
 * instance, so they start at 0 whenever the activity is created.
 */
package cn.garmevio.skill;

import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import cn.garmevio.skill.cache.ScreenUtil;
import cn.garmevio.skill.more.More_SetActivity;
import cn.garmevio.skill.ui.LearnActivity;
import cn.garmevio.skill.ui.MainTypeActivity;
import cn.garmevio.skill.ui.MyCollectActivity;

@SuppressWarnings("deprecation")
public class MainTabs extends TabActivity {
	/**
	 * The titles label the radio buttons and also serve as tab tags, which TabChangeListener
	 * compares against. Their order matches tab index 0 to 3.
	 */
	String tabTitles[] = { "摄影技巧", "看图学拍", "我的收藏", "更多" };// 标题
	RadioButton radioSkill, radioLearn, radioCollect, radioMore;
	/**
	 * Static so that TabCheckListener can reach it as MainTabs.tabHost; it is null until onCreate
	 * assigns it.
	 */
	public static TabHost tabHost;
	ImageView indicator;
	int screenWidth;
	TextView subjectBadge;// 主题通知
	TextView learnBadge;// 学拍通知
	TextView packageBadge;// 新主题包通知
	/**
	 * CountReceiver writes these counters and the clear methods zero them. updateBadges treats
	 * zero or any negative value as no badge.
	 */
	int subjectCount;// 主题数
	int learnCount;// 看图学拍模板数
	int newPackageCount;// 新主题包数

	/**
	 * Shows each badge with its count when that count is positive; otherwise it empties the badge
	 * and hides it with GONE. The badge views must already have been found in onCreate.
	 */
	void updateBadges() {
		if (subjectCount > 0) {
			this.subjectBadge.setText(String.valueOf(subjectCount));
			this.subjectBadge.setVisibility(View.VISIBLE);
		} else {
			this.subjectBadge.setText("");
			this.subjectBadge.setVisibility(View.GONE);
		}

		if (learnCount > 0) {
			this.learnBadge.setText(String.valueOf(learnCount));
			this.learnBadge.setVisibility(View.VISIBLE);
		} else {
			this.learnBadge.setText("");
			this.learnBadge.setVisibility(View.GONE);
		}

		if (newPackageCount > 0) {
			this.packageBadge.setText(String.valueOf(newPackageCount));
			this.packageBadge.setVisibility(View.VISIBLE);
		} else {
			this.packageBadge.setText("");
			this.packageBadge.setVisibility(View.GONE);
		}
	}

	void moveIndicator(int index) {
		// Each slot is a quarter of the screen. With a 1080 px screen and index 2, the indicator
		// is 270 px wide with a left margin of 540.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(this.screenWidth / 4, FrameLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(this.screenWidth / 4 * index, 0, 0, 0);
		param.gravity = Gravity.TOP | Gravity.LEFT;
		this.indicator.setLayoutParams(param);

		// These bounds come from the previous layout pass, because setLayoutParams only requests a
		// new layout.
		int left = this.indicator.getLeft();
		int top = this.indicator.getTop();
		int right = this.indicator.getRight();
		int bottom = this.indicator.getBottom();
		Log.i("MainTabs", "left:" + left + " top:" + top + " right:" + right + " bottom:" + bottom);
	}

	void clearSubjectBadge() {
		this.subjectCount = 0;
		this.subjectBadge.setText("");
		this.subjectBadge.setVisibility(View.GONE);
	}

	void clearLearnBadge() {
		this.learnCount = 0;
		this.learnBadge.setText("");
		this.learnBadge.setVisibility(View.GONE);
	}

	void clearPackageBadge() {
		this.newPackageCount = 0;
		this.packageBadge.setText("");
		this.packageBadge.setVisibility(View.GONE);
	}

	private CountReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintabs);

		tabHost = getTabHost();

		radioSkill = (RadioButton) findViewById(R.id.tab_main_type);
		radioLearn = (RadioButton) findViewById(R.id.tab_learn);
		radioCollect = (RadioButton) findViewById(R.id.tab_my_collect);
		radioMore = (RadioButton) findViewById(R.id.tab_more);

		radioSkill.setText(tabTitles[0]);
		radioLearn.setText(tabTitles[1]);
		radioCollect.setText(tabTitles[2]);
		radioMore.setText(tabTitles[3]);

		this.indicator = (ImageView) findViewById(R.id.indicator);
		ScreenUtil screenUtil = new ScreenUtil(MainTabs.this);
		Log.i("MainTabs", String.format("screen width:%d height:%d", screenUtil.getScreenWidth(), screenUtil.getScreenHeight()));
		this.screenWidth = screenUtil.getScreenWidth();
		ViewGroup.LayoutParams localLayoutParams = this.indicator.getLayoutParams();
		localLayoutParams.width = screenWidth / 4;
		this.indicator.setLayoutParams(localLayoutParams);

		subjectBadge = (TextView) findViewById(R.id.text_subject_badge);
		learnBadge = (TextView) findViewById(R.id.text_learn_badge);
		packageBadge = (TextView) findViewById(R.id.text_package_badge);

		// Called once here so that all three badges start hidden while the counters are still 0.
		updateBadges();

		receiver = new CountReceiver(this);

		//动态注册广播
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.intent.action.MY_RECEIVER");
		// Registered before the tabs are added and unregistered in onDestroy, so broadcasts for
		// this action update the badges for the whole life of the activity.
		registerReceiver(receiver, localIntentFilter);

		Intent typeIntent = new Intent(this, MainTypeActivity.class);
		TabSpec maintypeSpec = tabHost.newTabSpec(tabTitles[0]);
		// The indicators are empty because the RadioGroup bar, not the TabHost widget, shows the
		// tab titles.
		maintypeSpec.setIndicator("");
		maintypeSpec.setContent(typeIntent);
		tabHost.addTab(maintypeSpec);

		Intent learnIntent = new Intent(this, LearnActivity.class);
		TabSpec learnSpec = tabHost.newTabSpec(tabTitles[1]);
		learnSpec.setIndicator("");
		learnSpec.setContent(learnIntent);
		tabHost.addTab(learnSpec);

		Intent collectIntent = new Intent(this, MyCollectActivity.class);
		TabSpec collectSpec = tabHost.newTabSpec(tabTitles[2]);
		collectSpec.setIndicator("");
		collectSpec.setContent(collectIntent);
		tabHost.addTab(collectSpec);

		Intent moreIntent = new Intent(this, More_SetActivity.class);
		TabSpec moreSpec = tabHost.newTabSpec(tabTitles[3]);
		moreSpec.setIndicator("");
		moreSpec.setContent(moreIntent);
		tabHost.addTab(moreSpec);

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.btn_group_main);
		// This box is checked before the listener is attached, so the first selection does not run
		// TabCheckListener. The TabHost already shows tab 0, since it was the first tab added.
		radioSkill.setChecked(true);//默认选择摄影技巧

		radioGroup.setOnCheckedChangeListener(new TabCheckListener(this));
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.receiver);
	}
	

}
