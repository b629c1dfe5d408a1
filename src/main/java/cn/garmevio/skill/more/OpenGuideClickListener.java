/*
 * Opens the fixed guide page from the About screen in whichever app handles ACTION_VIEW for that
 * link.
 */
package cn.garmevio.skill.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenGuideClickListener implements View.OnClickListener {

	final AboutA activity;

	OpenGuideClickListener(AboutA activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("http://photo.photoapp.example/jiqiao/");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}

}
