/*
 * Turns download and unzip messages, keyed by what, into UI updates on DownloadActivity, on the
 * thread that owns this handler's Looper. Download events carry packageId in the data bundle and
 * set a per-item flag: 1 while starting or in progress, 4 when done, 0 after failure or cancel. On
 * completion the saved file is handed to downloadPackage. Unzip results 1005 and 1006 close the
 * progress dialog and show a centred toast. On success the type and learn lists are also marked
 * changed and the nonzero counts are broadcast.
 */
package cn.garmevio.skill.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import cn.garmevio.skill.MyApplication;

class DownloadHandler extends  Handler {
	final DownloadActivity activity;
	DownloadHandler(DownloadActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) 
	{
		switch(msg.what)
		{
		// -1 carries no packageId, so it only shows a toast and no item flag changes.
		case -1://download error
			 Toast.makeText(activity, "下载错误", Toast.LENGTH_LONG).show();
			 break;
		case 1000: // 下载中
		{
			int packageId = msg.getData().getInt("packageId");
			// The size key holds the progress amount, not the total; the total arrives separately
			// with 1003.
			int downloadSize = msg.getData().getInt("size");
			Log.i("DownloadActivity", "packageId:" + packageId + " downloadSize:" + downloadSize);
			activity.setItemProgress(packageId, downloadSize);
			activity.setItemFlag(packageId, 1);
			break;
		}
		case 1001: // 下载完成
		{
			int packageId = msg.getData().getInt("packageId");
			String saveFile = msg.getData().getString("saveFile");
			activity.setItemFlag(packageId, 4);
			activity.downloadPackage(packageId, saveFile);
			break;
		}
		case 1002: // 下载失败
		{
			int packageId = msg.getData().getInt("packageId");
			activity.setItemFlag(packageId, 0);
			break;
		}
		case 1003: // 下载开始
		{
			int packageId = msg.getData().getInt("packageId");
			final int totalSize = msg.getData().getInt("totalSize");
			activity.setItemTotal(packageId, totalSize);
			activity.setItemFlag(packageId, 1);
			break;
		}
		case 1004: // 下载取消
		{
			int packageId = msg.getData().getInt("packageId");
			activity.setItemFlag(packageId, 0);
			break;
		}
		case 1005: // 解压完毕
		{
			activity.dismissProgressDialog();
		 	final int packageId = msg.getData().getInt("packageId");
			int subjectNumber = msg.getData().getInt("subjectNumber");
			int baseNumber = msg.getData().getInt("baseNumber");
			int learnNumber = msg.getData().getInt("learnNumber");
			
			Log.i("DownloadActivity", "subjectNumber:" + subjectNumber + " baseNumber:" + baseNumber + " learnNumber:" + learnNumber);
		 
			Toast toast = Toast.makeText(activity, "解压成功", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			MyApplication.setTypeListChanged(true);
			MyApplication.setLearnListChanged(true);
			Intent intent = new Intent();
            intent.setAction("android.intent.action.MY_RECEIVER");
            // Only positive counts are added to the intent, so a receiver reading a missing key
            // gets 0 from Bundle.getInt.
            if(subjectNumber > 0)
            	intent.putExtra("subjectNumber", subjectNumber);
            if(baseNumber > 0)
            	intent.putExtra("baseNumber", baseNumber);
            if(learnNumber > 0)
            	intent.putExtra("learnNumber", learnNumber);
            activity.sendBroadcast(intent);
			break;
		}
		case 1006: // 解压失败
		{
			activity.dismissProgressDialog();
			int packageId = msg.getData().getInt("packageId");
			// Not installed and its zip is gone, so the package can be downloaded again.
			activity.setItemFlag(packageId, 0);
			Toast toast = Toast.makeText(activity, "解压失败" + String.valueOf(packageId), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		}
		}
	}
}
