/*
 * Row views filled in by ShareBindAdapter.buildHolder and reused by bindItem for each position.
 */
package cn.garmevio.skill.share;

import android.widget.ImageView;
import android.widget.TextView;

class ShareViewHolder
{

	ShareViewHolder(ShareBindAdapter adapter)
	{
		this.adapter = adapter;
	}

	final ShareBindAdapter adapter;
	ImageView icon;
	TextView title;
	TextView status;
}
