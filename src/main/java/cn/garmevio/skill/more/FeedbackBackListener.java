/*
 * Finishes the Feedback activity when its back arrow is tapped and logs the action under the
 * activity's class name.
 */
package cn.garmevio.skill.more;

import android.util.Log;
import android.view.View;

class FeedbackBackListener implements View.OnClickListener {

		final Feedback activity;

		FeedbackBackListener(Feedback activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
			Log.i(activity.getClass().getName(), "返回");
		}

}
