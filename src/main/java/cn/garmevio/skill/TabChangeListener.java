/*
 * Tab-change listener that MainTabs attaches to its TabHost. It matches the tab id against
 * MainTabs.tabTitles, which are the tags the tabs were created with.
 */
package cn.garmevio.skill;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {

	final MainTabs tabs;
	public TabChangeListener(MainTabs t){
		this.tabs = t;
	}
	@Override
	public void onTabChanged(String tabId) {
		if(tabId.equals(this.tabs.tabTitles[0])){
		}else if(tabId.equals(this.tabs.tabTitles[1])){
		}else if(tabId.equals(this.tabs.tabTitles[2])){
		}else if(tabId.equals(this.tabs.tabTitles[3])){
		}
	}

}
