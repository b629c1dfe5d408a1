/*
 * Background job that adds byte sizes into More_SetActivity.cacheSize. It counts each file
 * directly in the app cache directory, then each entry of the cook folder on external storage plus
 * the direct children of its subdirectories. The total is only ever added to.
 */
package cn.garmevio.skill.more;

import android.os.Environment;

import java.io.File;

class CacheSizeTask implements Runnable {

	final More_SetActivity activity;

	CacheSizeTask(More_SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.cacheDir = activity.getCacheDir();
		if (activity.cacheDir.exists()) {
			File[] caches = activity.cacheDir.listFiles();
			// A null from listFiles (an I/O error or not a directory) is replaced by an empty
			// array, so the loop does nothing.
			for (File file : caches != null ? caches : new File[0]) {
				System.out.println("计算1－－－－" + file.getAbsolutePath() + "  大小 "
						+ file.length());
				activity.cacheSize = activity.cacheSize + file.length();
			}
		}

		activity.cookDir = new File(Environment.getExternalStorageDirectory(),
				"cook/");
		if (activity.cookDir.exists()) {
			File[] tp = activity.cookDir.listFiles();
			for (File file : tp != null ? tp : new File[0]) {
				// Counting goes one level deep only; files inside deeper nested folders are not
				// added.
				if (file.isDirectory()) {
					File[] fs = file.listFiles();
					for (File f : fs != null ? fs : new File[0]) {
						activity.cacheSize = activity.cacheSize + f.length();
					}
				}
				// The entry's own length is added as well, including for directories, where
				// File.length depends on the filesystem.
				activity.cacheSize = activity.cacheSize + file.length();
			}
		}
		return;
	}
}
