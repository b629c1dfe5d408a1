/*
 * Worker job that unzips a downloaded package into the unzip directory and imports its topics and
 * articles. It reports to the handler with 1005 on success or 1006 on any failure; the message
 * always carries packageId. When topic stats were parsed, per-channel totals are added. Finally
 * the zip is deleted whether or not the earlier steps succeeded.
 */
package cn.garmevio.skill.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.garmevio.skill.cache.ConfigParser;
import cn.garmevio.skill.cache.PathUtil;
import cn.garmevio.skill.cache.ZipUtils;
import cn.garmevio.skill.db.TypeDao;
import cn.garmevio.skill.model.CategoryStats;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipException;

public class UnzipTask implements Runnable {
	final DownloadActivity activity;
	private int packageId;
	private String zipPath;
	private Handler handler;
	public UnzipTask(DownloadActivity activity, int packageId, String zipPath, Handler handler) {
		this.activity = activity;
		this.packageId = packageId;
		this.zipPath = zipPath;
		this.handler = handler;
	}
	@Override
	public void run() {
		// status records the first stage that failed: -1 zip format, -2 I/O, -3 any other unzip
		// error, -4 parse or import. Only 0 means success.
		int status = 0;
		try {
			File file = new File(zipPath);
			Log.i("DownloadActivity", "zipFile:" + zipPath);
			Log.i("DownloadActivity", "dest:" + PathUtil.getUnzipDir());
			ZipUtils.unzip(file, PathUtil.getUnzipDir());
		} catch (ZipException e) {
			e.printStackTrace();
			status = -1;
		} catch (IOException e) {
			e.printStackTrace();
			status = -2;
		} catch (Exception e) {
			e.printStackTrace();
			status = -3;
		}
		
		
		// Nothing is imported after an unzip error; a nonzero status sends 1006.
		String topicsPath = PathUtil.getTopicsPath(String.valueOf(packageId));
		String partsPath = PathUtil.getArticlesPath(String.valueOf(packageId));
		// categoryStats stays null after an unzip error, so totals are added only if parsing ran.
		// An import failure after parsing still sends the totals along with 1006.
		ArrayList<CategoryStats> categoryStats = null;
		try 
		{
			if (status == 0) {
				 categoryStats = ConfigParser.parseTopicsFile(topicsPath);
				 if (categoryStats != null && categoryStats.size() > 0) {
					 new TypeDao(activity).saveTypes(categoryStats);
				 }
				ConfigParser.importArticles(partsPath);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			status = -4;
		}
		Message msg = new Message();
		if (status == 0) {
			msg.what = 1005;
		} else {
			msg.what = 1006;
		}
		
		msg.getData().putInt("packageId", packageId);
		
		// Counts are summed by channel: 1 adds to base, 2 to subject and 3 to learn. For
		// example, (1,5), (2,3), (1,2) give base 7, subject 3, learn 0.
		if(categoryStats != null){
			  int totalSubject = 0;
			  int totalBase = 0;
			  int totalLearn = 0;
			  for(int i=0;i<categoryStats.size();i++){
				  int category = categoryStats.get(i).getChannel();
				  int count = categoryStats.get(i).getCount();
				  if( category == 1) totalBase += count;
				  else if(category == 2) totalSubject += count;
				  else if(category == 3) totalLearn += count;
			  }
				msg.getData().putInt("subjectNumber", totalSubject);
				msg.getData().putInt("baseNumber", totalBase);
				msg.getData().putInt("learnNumber", totalLearn);
		  }

		// With a null handler the unzip and import still happen, but no message is sent.
		if(this.handler != null) {
			this.handler.sendMessage(msg);
		}
		// The zip is deleted after the message is sent, on success and failure alike, so a retry
		// needs a fresh download.
		File zipFile = new File(zipPath);
		if(zipFile.isFile() && zipFile.exists()){ //文件删除
    		zipFile.delete();					  //删除压缩文件
    	}
	}
}
