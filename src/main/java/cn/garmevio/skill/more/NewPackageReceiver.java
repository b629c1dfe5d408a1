/*
 * Broadcast receiver that mirrors the newPackage int extra onto More_SetActivity's badge. A
 * positive number is shown; zero or less clears the text and hides the badge.
 */
package cn.garmevio.skill.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class NewPackageReceiver extends BroadcastReceiver {

	final More_SetActivity activity;

	NewPackageReceiver(More_SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 得到数据存放容器
		Bundle bundle = intent.getExtras();
		Log.i("More_SetActivity", "NewPackageReceiver onReceive");
		// Bundle.getInt returns 0 for a missing key, so an intent without newPackage hides the
		// badge.
		int number = bundle.getInt("newPackage");

		Log.i("More_SetActivity", "newPackage:" + number);

		if (number > 0) {
			activity.badgeText.setText(String.valueOf(number));
			activity.badgeText.setVisibility(View.VISIBLE);
		} else {
			activity.badgeText.setText("");
			activity.badgeText.setVisibility(View.GONE);
		}
	}

}
