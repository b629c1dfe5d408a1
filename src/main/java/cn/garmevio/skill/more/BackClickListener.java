/*
 * Closes the AboutA screen when its top-bar back arrow is tapped.
 */
package cn.garmevio.skill.more;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final AboutA activity;

	BackClickListener(AboutA activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
