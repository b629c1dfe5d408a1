/*
 * Handler for MainActivity's splash. On message code 0 it starts MainTabs and finishes the splash,
 * so Back does not return to it; it ignores other codes.
 */
package cn.garmevio.skill;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final MainActivity activity;
	SplashHandler(MainActivity a){
		this.activity=a;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Intent intent = new Intent(this.activity,
					MainTabs.class);
			this.activity.startActivity(intent);
			this.activity.finish();
			break;
		}
	}
}
