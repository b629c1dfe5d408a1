/*
 * Caches a row's title and icon views for ArticleAdapter, which stores the holder as the row tag.
 */
package cn.garmevio.skill.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ArticleHolder {
	TextView title;
	ImageView icon;
	final ArticleAdapter outerAdapter;

	ArticleHolder(ArticleAdapter articleAdapter) {
		this.outerAdapter = articleAdapter;
	}
}
