/*
 * Worker job that loads the topic configuration and reports the outcome to the handler. It sends
 * 1004 when loadTopicConfig returns true, and 1005 when it returns false or throws.
 */
package cn.garmevio.skill.ui;

import android.os.Handler;
import android.os.Message;

import cn.garmevio.skill.cache.ConfigParser;

public class InitPackageTask implements Runnable {

	final MainTypeActivity activity;
	Handler handler;
	public InitPackageTask(MainTypeActivity activity,  Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	@Override
	public void run() 
	{
		boolean success = false;
		try 
		{
			success = ConfigParser.loadTopicConfig();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		Message msg = new Message();
		if (success) {
			msg.what = 1004;
		} else {
			msg.what = 1005;
		}
		handler.sendMessage(msg);
	}
}
