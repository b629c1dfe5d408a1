/*
 * Click handler that finishes the list activity it was built with, closing that screen.
 */
package cn.garmevio.skill.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final ArticleListActivity activity;
	CloseClickListener(ArticleListActivity activity) {
		this.activity  = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
