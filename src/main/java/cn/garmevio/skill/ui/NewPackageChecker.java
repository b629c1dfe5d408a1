/*
 * Reports the result of a package check to the activity. It stores the count in MyApplication,
 * then sends it to the activity's handler as message 1006, with the count under newPackage in the
 * data bundle. It builds a PackageDao from the activity to read the local side.
 */
package cn.garmevio.skill.ui;

import android.os.Message;

import cn.garmevio.skill.MyApplication;
import cn.garmevio.skill.cache.ConfigParser;
import cn.garmevio.skill.cache.NetworkStreams;
import cn.garmevio.skill.db.PackageDao;
import cn.garmevio.skill.model.SkillDetail;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Worker job: fetches the package list from url and counts how many are
 * not stored locally.
 */
class NewPackageChecker implements Runnable {
	final MainTypeActivity activity;
	NewPackageChecker(MainTypeActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	private final String url;
	@Override
	public void run() {
		try 
		{ 
			Message msg = new Message();
			InputStream inputStream = NetworkStreams.openUrlStream(this.url);
			ArrayList<SkillDetail> packages =  ConfigParser.parsePackages(inputStream);
			int newPackageCount = 0; 
			if(packages !=null && packages.size()>0){
				PackageDao packageDao = new PackageDao(activity);
				ArrayList<SkillDetail> skillDetails = packageDao.listAllPackages();
				if(skillDetails != null){
					// The count is a difference of list sizes, clamped at zero. For example, 12
					// remote and 9 local give 3, while 5 remote and 8 local give 0.
					if(packages.size()-skillDetails.size()>0)
						newPackageCount = packages.size()-skillDetails.size();
				}
			}
			MyApplication.setNewPackageCount(newPackageCount);
			msg.getData().putInt("newPackage", newPackageCount);
			msg.what = 1006;
			activity.handler.sendMessage(msg);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
