/*
 * Confirm action for removing one collected article. It dismisses the dialog and asks CollectDao
 * to uncollect the row at the stored position. Only on success does it drop that row from the list
 * and refresh the view.
 */
package cn.garmevio.skill.ui;

import android.content.DialogInterface;

import cn.garmevio.skill.db.CollectDao;
import cn.garmevio.skill.model.ArticleInfo;

class DeleteCollectListener implements DialogInterface.OnClickListener {
	final MyCollectActivity activity;
	private final int position;
	DeleteCollectListener(MyCollectActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		ArticleInfo articleInfo = new ArticleInfo();
		// position was captured when the dialog was built, so it must still index the same row in
		// items when the user confirms.
		articleInfo.setId(activity.items.get(position).getSortOrder());
		articleInfo.setTitle(activity.items.get(position).getTitle());
		if(new CollectDao(activity).uncollect(articleInfo)){
			activity.items.remove(position);
			activity.adapter.notifyDataSetChanged();
			if(activity.items.size() == 0){ //删除后为空，自动退出
				activity.exitEditMode();
			}
		}
	}
}
