/*
 * Main-thread handler that turns ProductFetchThread's result codes into UI changes on
 * ProductApplyActivity. Codes 1 and 2 hide the loading panel, publish the fetched list and bind a
 * new adapter to the main or backup list. Codes 3 and 4 hide the panel and show a toast.
 */
package cn.garmevio.skill.more;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ApplyHandler extends Handler {

	final ProductApplyActivity activity;

	ApplyHandler(ProductApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingLayout.setVisibility(View.GONE);
			// The click listeners index currentProducts by row position, so it must point at the
			// same list the new adapter displays.
			activity.currentProducts = activity.fetchedProducts;
			activity.adapter = new ProductAdapter(activity, activity.fetchedProducts,
					activity.mainListView);

			activity.mainListView.setAdapter(activity.adapter);

			activity.mainLoaded = true;
			break;
		case 2:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.currentProducts = activity.fetchedProducts;
			activity.adapter = new ProductAdapter(activity, activity.fetchedProducts,
					activity.backupListView);

			activity.backupListView.setAdapter(activity.adapter);
			activity.backupLoaded = true;
			break;
		// Sent by the fetch thread when fetching or parsing threw any exception.
		case 3:
			activity.loadingLayout.setVisibility(View.GONE);
			Toast.makeText(activity, "获取数据失败,请检查网络状态", Toast.LENGTH_SHORT).show();
			break;
		// Sent when the fetch returned an empty list.
		case 4:
			activity.loadingLayout.setVisibility(View.GONE);
			Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
