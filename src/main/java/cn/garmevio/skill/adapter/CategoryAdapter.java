package cn.garmevio.skill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.garmevio.skill.R;
import cn.garmevio.skill.model.CategoryStats;

import java.util.List;

/**
 * One row per CategoryStats: its name and its update count (held in count, as TypeDao maps
 * type_count) as a badge, hidden at 0.
 */
public class CategoryAdapter extends BaseListAdapter {

	public CategoryAdapter(List list, Context context) {
		super(context, list);
	}

	@Override
	protected int getItemLayout() {
		return R.layout.category_list_item;
	}

	/**
	 * The holder is the name and badge views, in that order.
	 */
	@Override
	protected Object createHolder(View convertView) {
		return new TextView[] { (TextView) convertView.findViewById(R.id.category_name),
				(TextView) convertView.findViewById(R.id.category_badge) };
	}

	@Override
	protected void bindView(int position, Object item, Object holder) {
		CategoryStats stats = (CategoryStats) item;
		TextView[] views = (TextView[]) holder;
		views[0].setText(stats.getCategoryName());
		// Both branches set visibility because a recycled row still carries the previous badge.
		if (stats.getCount() > 0) {
			views[1].setText(String.valueOf(stats.getCount()));
			views[1].setVisibility(View.VISIBLE);
		} else {
			views[1].setVisibility(View.GONE);
		}
	}
}
