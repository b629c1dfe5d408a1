/*
 * Main-screen message handler that acts on worker results by code. It reloads the type lists, or
 * replaces the first or second type list from obj. It also records inner package setup in the INIT
 * preferences, forwards a positive new package count as a broadcast, or shows completion toasts.
 */
package cn.garmevio.skill.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.garmevio.skill.cache.Logger;

import java.util.ArrayList;

class MainTypeHandler extends Handler {
	final MainTypeActivity activity;
	MainTypeHandler(MainTypeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) 
	{
		switch(msg.what)
		{
		case 1000:
			activity.loadTypeLists();
			break;
		case 13600:
	
			activity.firstTypes.clear();
			activity.firstTypes.addAll((ArrayList)msg.obj);
			activity.firstAdapter.notifyDataSetChanged();
			break;
		case 13700:
			activity.secondTypes.clear();
			activity.secondTypes.addAll((ArrayList)msg.obj);
			activity.secondAdapter.notifyDataSetChanged();
			break;
		case 1002:
			Toast.makeText(activity, "复制文件完毕", Toast.LENGTH_SHORT).show(); 
			SharedPreferences sp = activity.getSharedPreferences("INIT", Activity.MODE_PRIVATE);
			// Storing init_inner_package as 1 under INIT marks setup as done. commit writes it
			// synchronously on this thread.
			sp.edit().putInt("init_inner_package", 1).commit();
			Logger.log("initInnerPackage complete!");
			break;
		case 1004:
			SharedPreferences preference = activity.getSharedPreferences("INIT", Activity.MODE_PRIVATE);
		    preference.edit().putInt("init_inner_package", 1).commit();
			activity.dismissWaitDialog();
		    break;
		case 1006:   //计算新增包
			// A missing newPackage key reads as 0, and a count of 0 sends no broadcast.
			// NewPackageChecker supplies this count.
			int newPackage = msg.getData().getInt("newPackage", 0);
			if(newPackage > 0){
		   		Intent intent = new Intent();
		        intent.setAction("android.intent.action.MY_RECEIVER");
		        intent.putExtra("newPackage", newPackage);
		        activity.sendBroadcast(intent);
			}
			break;
		case 13900:
			Toast.makeText(activity, "解压文件完毕", Toast.LENGTH_SHORT).show(); 
			break;
		}
	}
}
