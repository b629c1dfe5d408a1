/*
 * Broadcast receiver that MainTabs registers for its custom action. It reads four integer extras
 * and folds them into the badge counters held on the MainTabs instance, then asks MainTabs to
 * redraw the badges.
 */
package cn.garmevio.skill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

class CountReceiver extends BroadcastReceiver {

	final MainTabs tabs;
	CountReceiver(MainTabs a){
		this.tabs=a;
	}
	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		Bundle localBundle = paramIntent.getExtras();
		Log.i("MainTabs", "MyReceiver onReceive");

		// getInt returns 0 for any absent key, so a count missing from the broadcast leaves its
		// counter unchanged.
		int subjectNumber = localBundle.getInt("subjectNumber");
		int baseNumber = localBundle.getInt("baseNumber");
		int learnNumber = localBundle.getInt("learnNumber");
		int newPackage = localBundle.getInt("newPackage");

		Log.i("MainTabs", "subjectNumber:" + subjectNumber + " baseNumber:" + baseNumber + " learnNumber:" + learnNumber + " newPackage:" + newPackage);
		// Subject and learn counts add up across broadcasts, while newPackage replaces the earlier
		// value. For example, subjectCount 2 plus extras 1 and 3 gives 6.
		if (subjectNumber + baseNumber > 0) {
			 this.tabs.subjectCount = (subjectNumber + baseNumber + this.tabs.subjectCount);
		}
		if (learnNumber > 0) {
			this.tabs.learnCount += learnNumber;
		}
		if (newPackage > 0) {
			this.tabs.newPackageCount = newPackage;
		}
		this.tabs.updateBadges();
	}

}
