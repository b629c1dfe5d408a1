package cn.garmevio.skill.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import cn.garmevio.skill.cache.ImageUtils;

class SaveImageClickListener implements DialogInterface.OnClickListener {
	final ContentActivity activity;
	SaveImageClickListener(ContentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.i("ContentActivity", "imagePathToSave:" + activity.imageUrl);
		String imagePathFrom = activity.imageUrl.substring("file://".length());
		String filePath =  ImageUtils.copyAssetToLocal(imagePathFrom);
		Log.i("ContentActivity", "filePath:" + filePath);
		// The copied file is passed to a media scan before the toast shows.
		ImageUtils.scanMediaFile(activity, filePath);
		Toast.makeText(activity, "图片已保存", Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
}
