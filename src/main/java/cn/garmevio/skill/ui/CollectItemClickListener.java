/*
 * Handles taps on the collection list. Outside edit mode it opens ContentActivity at the tapped
 * position, with the full article list as a parcelable extra. In edit mode it asks the activity to
 * confirm deleting that row instead.
 */
package cn.garmevio.skill.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.garmevio.skill.model.ArticleInfo;

import java.util.ArrayList;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
	final MyCollectActivity activity;
	CollectItemClickListener(MyCollectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("MyCollectActivity", "onItemClick");
		ArrayList<ArticleInfo> articleList;
		articleList = activity.buildArticleList();
		// A null or empty list yields no action, so neither a content screen nor a delete dialog
		// opens.
		if (articleList == null || articleList.size() == 0) {
			return;
		}
		if (!activity.editMode)
		{
			Intent intent = new Intent(activity, ContentActivity.class);
			intent.putExtra("index", position); 
	
			intent.putParcelableArrayListExtra("articleList", articleList);
			activity.startActivity(intent);
		} else
		{
			activity.confirmDelete(position);
		}	
	}
}
