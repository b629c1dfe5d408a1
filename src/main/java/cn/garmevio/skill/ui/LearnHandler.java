/*
 * Applies loaded articles on the handler's thread. Message 1000 replaces the learn items with the
 * list in obj, redraws the list and hides the empty view when rows exist. It then clears the
 * learn-list-changed flag.
 */
package cn.garmevio.skill.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.garmevio.skill.MyApplication;

import java.util.ArrayList;

class LearnHandler extends Handler {
	final LearnActivity activity;
	LearnHandler(LearnActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) 
	{
		switch(msg.what)
		{
		case 1000:
			activity.items.clear();
			activity.items.addAll((ArrayList)msg.obj);
			
			activity.adapter.notifyDataSetChanged();
			if(activity.items.size()>0){
				activity.emptyView.setVisibility(View.GONE);
			}
			MyApplication.setLearnListChanged(false);
			break;
		}
	}
}
