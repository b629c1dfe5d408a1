/*
 * Main-thread handler for update-check results. On message 13800 it stores the UpdateBean from
 * msg.obj on the activity. It then shows an update dialog when getUpdate() equals "1", or an
 * up-to-date dialog otherwise.
 */
package cn.garmevio.skill.more;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.garmevio.skill.update.UpdateBean;

class UpdateHandler extends Handler {

	final More_SetActivity activity;

	UpdateHandler(More_SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 13800:
			activity.updateInfo = (UpdateBean) msg.obj;

			// A null bean, or any update value other than the string "1", leads to the up-to-date
			// dialog.
			if (activity.updateInfo != null
					&& activity.updateInfo.getUpdate().equals("1")) {
				Log.i("update", "有更新");

				// Item order matters: UpdateDialogListener treats index 0 as the update action.
				String items[] = new String[] { "马上更新", "取消" };
				new AlertDialog.Builder(activity)
						.setTitle(
								"有新版本" + activity.updateInfo.getVersion() + "下载！")
						.setItems(items, new UpdateDialogListener(this)).show();
			} else {
				Log.i("update", "无更新");
				// 提示已经是最新版本
				String items[] = new String[] { "确定" };
				new AlertDialog.Builder(activity).setTitle("太好了，已经是最新版本了！")
						.setItems(items, new LatestDialogListener(this)).show();

			}
			break;
		}
	}
}
