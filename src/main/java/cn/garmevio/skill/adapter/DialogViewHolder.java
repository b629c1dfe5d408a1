package cn.garmevio.skill.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Row view holder that DownloadAdapter.getView and DeleteDownloadAdapter.getView store in a row's
 * tag.
 */
class DialogViewHolder {
	TextView titleText;
	TextView descText;
	TextView hintText;
	TextView sizeText;
	TextView percentText;
	ProgressBar progressBar;
	Button confirmButton;
	ImageView iconImage;
	final DownloadAdapter outerAdapter;

	DialogViewHolder(DownloadAdapter downloadAdapter) {
		this.outerAdapter = downloadAdapter;
	}
}
