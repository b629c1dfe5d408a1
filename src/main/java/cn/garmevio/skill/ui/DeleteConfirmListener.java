package cn.garmevio.skill.ui;

import android.content.DialogInterface;

import cn.garmevio.skill.MyApplication;
import cn.garmevio.skill.cache.PathUtil;
import cn.garmevio.skill.model.SkillDetail;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteDownloadActivity activity;
	private final SkillDetail item;
	DeleteConfirmListener(DeleteDownloadActivity activity, SkillDetail item) {
		this.activity = activity;
		this.item = item;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The list is reloaded and files are removed only if the record was deleted. The type list
		// flag is set only when at least one file was removed.
		if(activity.deleteDownload(item)){
			activity.reloadDownloads();
			int deleteCounter = PathUtil.deletePackageFiles(item.getSkillId()); //删除下载下来的资源文件
			MyApplication.setLearnListChanged(true);
			if(deleteCounter > 0) //删除成功
				MyApplication.setTypeListChanged(true);
		}
		// Dismissed on every path, including a failed delete.
		dialog.dismiss();
	}
}
