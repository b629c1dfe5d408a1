/*
 * Back-arrow handler for ProductApplyActivity; a tap simply finishes the activity.
 */
package cn.garmevio.skill.more;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

		final ProductApplyActivity activity;

		FinishClickListener(ProductApplyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}

}
