package cn.garmevio.skill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.garmevio.skill.R;
import cn.garmevio.skill.model.SkillBrief;

import java.util.List;

/**
 * One row per SkillBrief with its title. In edit mode each row shows its delete mark; the caller
 * redraws with notifyDataSetChanged after setEditMode.
 */
public class CollectAdapter extends BaseListAdapter {
	private boolean editMode;

	public CollectAdapter(Context context, List items, boolean editMode) {
		super(context, items);
		this.editMode = editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	@Override
	protected int getItemLayout() {
		return R.layout.collect_list_item;
	}

	/**
	 * The holder is the title and delete mark views, in that order.
	 */
	@Override
	protected Object createHolder(View convertView) {
		return new View[] { convertView.findViewById(R.id.collect_title), convertView.findViewById(R.id.collect_delete) };
	}

	@Override
	protected void bindView(int position, Object item, Object holder) {
		View[] views = (View[]) holder;
		((TextView) views[0]).setText(((SkillBrief) item).getTitle());
		views[1].setVisibility(editMode ? View.VISIBLE : View.GONE);
	}
}
