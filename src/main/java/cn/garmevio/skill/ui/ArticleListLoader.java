/*
 * Runs as a worker job that loads the articles of one category through ArticleDao. It posts the
 * list to the given Handler as message 1000, with the list in obj.
 */
package cn.garmevio.skill.ui;

import android.os.Handler;
import android.os.Message;

import cn.garmevio.skill.db.ArticleDao;
import cn.garmevio.skill.model.ArticleInfo;

import java.util.ArrayList;

public class ArticleListLoader implements Runnable {
	final ArticleListActivity activity;
	Handler handler;
	int categoryId;
	public ArticleListLoader(ArticleListActivity activity, Handler handler, int categoryId) {
		this.activity = activity;
		this.handler = handler;
		this.categoryId = categoryId;
	}

	@Override
	public void run() 
	{
		ArrayList<ArticleInfo> infos = null;
		try 
		{
			// Any exception leaves infos null, so no message is posted and the receiver gets no
			// update.
			infos = new ArticleDao(activity).findByType(categoryId);
		} 
		catch (Exception e) 
		{
		}

		if (infos != null) {
			for(int i=0;i < infos.size();i++) {
			}
			Message 	msg = new Message();
			msg.what = 1000;
			msg.obj = infos;
			handler.sendMessage(msg);
		}
	}
}
