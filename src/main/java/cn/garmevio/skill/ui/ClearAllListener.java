/*
 * Confirm-button handler for the clear-all dialog: it uncollects every listed item through the
 * collect DAO, then empties the activity's list, refreshes the adapter and leaves edit mode.
 */
package cn.garmevio.skill.ui;

import android.content.DialogInterface;

import cn.garmevio.skill.db.CollectDao;
import cn.garmevio.skill.model.ArticleInfo;

class ClearAllListener implements DialogInterface.OnClickListener {
    final MyCollectActivity activity;

    ClearAllListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // 获得文章标题信息
        CollectDao cd = new CollectDao(activity);
        for (int i = 0; i < activity.items.size(); i++) {
            ArticleInfo ai = new ArticleInfo();
            // The item's sort order is passed as the article id that uncollect works on.
            ai.setId(activity.items.get(i).getSortOrder());
            ai.setTitle(activity.items.get(i).getTitle());
            cd.uncollect(ai);
        }

        activity.items.clear();
        activity.adapter.notifyDataSetChanged();
        activity.exitEditMode();
    }
}
