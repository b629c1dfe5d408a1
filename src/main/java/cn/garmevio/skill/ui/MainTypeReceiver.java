/*
 * Receives the package broadcast and passes the subject and base counts to the activity's badge
 * update. Learn counts are only logged.
 */
package cn.garmevio.skill.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

class MainTypeReceiver extends BroadcastReceiver {
	final MainTypeActivity activity;
	MainTypeReceiver(MainTypeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// getExtras is dereferenced directly, so the intent must carry extras. Missing keys read
		// as 0; for example, a broadcast carrying only newPackage gives 0 for all three counts.
		Bundle bundle = intent.getExtras();
		Log.i("MainTypeActivity", "MyReceiver onReceive");
		int subjectNumber = bundle.getInt("subjectNumber");
		int baseNumber = bundle.getInt("baseNumber");
		int learnNumber = bundle.getInt("learnNumber");
		Log.i("MainTypeActivity", "subjectNumber:" + subjectNumber + " baseNumber:" + baseNumber + " learnNumber:" + learnNumber);
		//根据收到的消息更新页面
		activity.updateBadges(subjectNumber, baseNumber);
	}
}
