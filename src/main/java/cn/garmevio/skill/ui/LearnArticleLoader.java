/*
 * Worker job that queries the articles for the given channel's package types and logs each title.
 * It then posts the list to the handler as message 1000, with the list in obj.
 */
package cn.garmevio.skill.ui;

import android.os.Handler;
import android.os.Message;

import cn.garmevio.skill.cache.Logger;
import cn.garmevio.skill.db.ArticleDao;
import cn.garmevio.skill.model.ArticleInfo;

import java.util.ArrayList;

public class LearnArticleLoader implements Runnable {
	final LearnActivity activity;
	Handler handler;
	int channel;
	public LearnArticleLoader(LearnActivity activity, Handler handler, int channel) {
		this.activity = activity;
		this.handler = handler;
		this.channel = channel;
	}

	@Override
	public void run()
	{
		ArrayList<ArticleInfo> infos = null;
		try
		{
			infos = new ArticleDao(activity).findByPackageTypes(channel);
		} 
		catch (Exception e)
		{
		}

		// A query that throws or returns null posts nothing, so no list update is triggered.
		if (infos != null)
		{
			for(int i=0;i < infos.size();i++)
			{
				Logger.log(infos.get(i).getTitle());
			}
			Message 	msg = new Message();
			msg.what = 1000;
			msg.obj = infos;
			handler.sendMessage(msg);
		}
	}
}
