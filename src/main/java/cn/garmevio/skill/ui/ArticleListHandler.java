/*
 * For message code 1000, replaces the activity's article list with the ArrayList carried in the
 * message and refreshes the adapter; other codes are ignored.
 */
package cn.garmevio.skill.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class ArticleListHandler extends Handler {
	final ArticleListActivity activity;
	
	ArticleListHandler(ArticleListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
        switch(msg.what) {
        case 1000:
        	activity.articles.clear();
        	activity.articles.addAll((ArrayList) msg.obj);
        	activity.adapter.notifyDataSetChanged();
        	break;
        }
    }
}
