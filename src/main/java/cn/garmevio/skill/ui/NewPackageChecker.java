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
 * Worker job: fetches the package list from the URL held in packageName and counts how many are
 * not stored locally.
 */
class NewPackageChecker implements Runnable {
	final MainTypeActivity activity;
	NewPackageChecker(MainTypeActivity activity, String packageName) {
		this.activity = activity;
		this.packageName = packageName;
	}
	private final String packageName;
	@Override
	public void run() {
		try 
		{ 
			Message msg = new Message();
			String request = this.packageName;
			InputStream inputStream = NetworkStreams.openUrlStream(request);
			ArrayList<SkillDetail> packages =  ConfigParser.parsePackages(inputStream);
			int newPackageId = 0; 
			if(packages !=null && packages.size()>0){
				PackageDao packageDao = new PackageDao(activity);
				ArrayList<SkillDetail> skillDetails = packageDao.listAllPackages();
				if(skillDetails != null){
					// The count is remote minus stored, floored at zero, e.g. 12 remote and 9
					// stored gives 3. Any exception is logged and no message is sent.
					if(packages.size()-skillDetails.size()>0)
						newPackageId = packages.size()-skillDetails.size();
				}
			}
			MyApplication.setNewPackageCount(newPackageId);
			msg.getData().putInt("newPackage", newPackageId);
			msg.what = 1006;
			activity.handler.sendMessage(msg);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
