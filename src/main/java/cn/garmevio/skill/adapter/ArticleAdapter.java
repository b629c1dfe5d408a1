/*
 * List adapter that shows ArticleInfo items as rows with a title and an icon that is visible only
 * for unread articles. It reuses recycled rows through an ArticleHolder stored as the view tag.
 */
package cn.garmevio.skill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.skill.R;
import cn.garmevio.skill.model.ArticleInfo;

import java.util.ArrayList;

public class ArticleAdapter extends BaseAdapter {
	ArrayList articles;
	Context context;

	public ArticleAdapter(ArrayList list, Context context) {
		this.articles = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.articles.size();

	}

	@Override
	public Object getItem(int position) {
		// Returns null for a position past the end instead of throwing. For example, with 3 items,
		// position 3 gives null.
		return position > this.articles.size() - 1 ? null : this.articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleInfo info = (ArticleInfo) this.articles.get(position);

		ArticleHolder holder = null;
		View view = convertView;
		if (view == null) {
			// New rows look up their child views once. Recycled rows reuse the holder from their
			// tag, so the code below must set both the title and the icon state every time.
			holder = new ArticleHolder(this);
			view = LayoutInflater.from(this.context).inflate(R.layout.article_list_item, null);
			holder.title = ((TextView) view.findViewById(R.id.text_article_title));
			holder.icon = ((ImageView) view.findViewById(R.id.img_article_favorite));
			view.setTag(holder);
		} else {
			holder = (ArticleHolder) view.getTag();
		}
		holder.title.setText(info.getTitle());
		if (info.isRead()) {
			holder.icon.setVisibility(View.GONE);
		} else {
			holder.icon.setVisibility(View.VISIBLE);
		}

		return view;
	}
}
