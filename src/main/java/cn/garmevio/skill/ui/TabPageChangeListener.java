/*
 * Keeps the two tab headers in step with the pager. Selecting page 0 or 1 slides the indicator,
 * darkens the selected tab's text, greys the other tab and records currentTab.
 */
package cn.garmevio.skill.ui;

import android.graphics.Color;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

class TabPageChangeListener implements OnPageChangeListener {
	final MainTypeActivity activity;
	TabPageChangeListener(MainTypeActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		AnimationSet animSet = new AnimationSet(true);
		if(arg0 == 0)
		{
			// A zero-length translation with fillAfter puts the indicator back at its layout
			// position, over the first tab.
			TranslateAnimation trans = new TranslateAnimation(0f, 0f, 0f, 0f); //translate
			animSet.addAnimation(trans);
			animSet.setFillBefore(true);
			animSet.setFillAfter(true);
			animSet.setDuration(100);
			activity.indicator.startAnimation(animSet);
			activity.tabFirstText.setTextColor(Color.parseColor("#333333"));
			activity.tabSecondText.setTextColor(Color.parseColor("#999999"));
			activity.currentTab = 0;
			activity.pager.setCurrentItem(0);
			
			
		}
		else if(arg0 == 1)
		{
			// From X and to X both equal tabWidth, so the indicator jumps one tab width right.
			// fillAfter keeps it there, over the second tab.
			TranslateAnimation trans = new TranslateAnimation(activity.tabWidth, activity.tabWidth, 0f, 0f); //translate
			animSet.addAnimation(trans);
			animSet.setFillBefore(false);
			animSet.setFillAfter(true);
			animSet.setDuration(100);
			activity.indicator.startAnimation(animSet);
			activity.tabFirstText.setTextColor(Color.parseColor("#999999"));
			activity.tabSecondText.setTextColor(Color.parseColor("#333333"));	
			activity.currentTab = 1;
			activity.pager.setCurrentItem(1);
		
		}
	}
}
