/*
 * Worker thread that clears the apply-info cache folder, then downloads and parses the product
 * list and stores it in activity.fetchedProducts. It signals ApplyHandler with 1 or 2 for a
 * non-empty list, by the recommended flag. It sends 4 for an empty list and 3 when any exception
 * is thrown.
 */
package cn.garmevio.skill.more;

import android.content.Context;

import java.io.File;

class ProductFetchThread extends Thread {

	final ProductApplyActivity activity;

	private Context context;

	private String appName;
	private String version;
	private int category;
	private String osName;

	private boolean recommended;

	ProductFetchThread(ProductApplyActivity activity, Context context,
			String ctype, String version, int category, String os,
			boolean recommeded) {

		this.activity = activity;
		this.context = context;
		this.appName = ctype;
		this.version = version;
		this.category = category;
		this.osName = os;
		this.recommended = recommeded;

	}

	@Override
	public void run() {
		// 清除缓存
		if (activity.applyInfoDir.exists()) {
			// Deletes only the folder's direct entries; the folder itself stays, and a non-empty
			// subfolder would not be removed.
			File[] files = activity.applyInfoDir.listFiles();
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
		}

		try {
			activity.fetchedProducts = activity.fetcher.fetchProducts(context,
					activity.applyUrl, appName, version, category, osName);

			// For example, three parsed items with recommended true send 1 for the main list; with
			// false they send 2 for the backup list.
			if (activity.fetchedProducts != null
					&& !(activity.fetchedProducts.isEmpty())) {
				if (recommended) {
					activity.handler.sendEmptyMessage(1);
				} else {
					activity.handler.sendEmptyMessage(2);
				}
			} else if (activity.fetchedProducts.isEmpty())
				activity.handler.sendEmptyMessage(4);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(3);
		}

	}

}
