/*
 * Turns a radio button choice in the MainTabs bar into a tab switch, clears that tab's badge and
 * slides the indicator under the chosen slot.
 */
package cn.garmevio.skill;

import android.widget.RadioGroup;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final MainTabs tabs;

	public TabCheckListener(MainTabs t) {
		this.tabs = t;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_main_type:
			MainTabs.tabHost.setCurrentTab(0);
			tabs.clearSubjectBadge();
			tabs.moveIndicator(0);
			break;

		case R.id.tab_learn:
			MainTabs.tabHost.setCurrentTab(1);
			tabs.clearLearnBadge();
			tabs.moveIndicator(1);
			break;
		case R.id.tab_my_collect:
			// The collect tab has no badge, so nothing is cleared here; the more tab clears the
			// package badge instead.
			MainTabs.tabHost.setCurrentTab(2);
			tabs.moveIndicator(2);
			break;
		case R.id.tab_more:
			MainTabs.tabHost.setCurrentTab(3);
			tabs.clearPackageBadge();
			tabs.moveIndicator(3);
			break;
		default:
			break;
		}
	}

}
