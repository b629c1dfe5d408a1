/*
 * About screen that inflates its layout and wires two rows. The back arrow finishes the activity,
 * and the guide row opens a web page through ACTION_VIEW. Each creation records one statistics
 * event.
 */
package cn.garmevio.skill.more;

import android.app.Activity;
import android.os.Bundle;

import cn.garmevio.skill.R;
import cn.garmevio.skill.cache.StatUtil;

public class AboutA extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_about);

		findViewById(R.id.topbar_back_iv).setOnClickListener(
				new BackClickListener(this));
		findViewById(R.id.more_about_guide_ll).setOnClickListener(
				new OpenGuideClickListener(this));

		// 统计
		StatUtil.trackEvent(AboutA.this, 1035008);
	}

}
