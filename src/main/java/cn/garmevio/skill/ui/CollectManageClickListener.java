/*
 * Toggles the collection screen's edit mode, passes the new flag to the adapter and redraws the
 * rows. It then relabels the clicked button and shows or hides the clear button found inside the
 * list view.
 */
package cn.garmevio.skill.ui;

import android.view.View;
import android.widget.Button;

import cn.garmevio.skill.R;

class CollectManageClickListener implements View.OnClickListener {
	final MyCollectActivity activity;
	CollectManageClickListener(MyCollectActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.editMode = !activity.editMode;
		activity.adapter.setEditMode( activity.editMode);
		activity.adapter.notifyDataSetChanged();
		if(activity.editMode)
		{
			Button manageBtn = (Button)v;
			manageBtn.setText("完成");
			// findViewById returns null when the clear button is not currently part of the list,
			// so its visibility is changed only when it is found.
			View bottomView = activity.listView.findViewById(R.id.clear_button);
			if (bottomView != null)
			{
				bottomView.setVisibility(View.VISIBLE);
			}
			
		}else
		{
			Button manageBtn = (Button)(v);
			manageBtn.setText("管理");
			View bottomView = activity.listView.findViewById(R.id.clear_button);
			if (bottomView != null) 
			{
				bottomView.setVisibility(View.GONE);
			}
		}
	}
}
