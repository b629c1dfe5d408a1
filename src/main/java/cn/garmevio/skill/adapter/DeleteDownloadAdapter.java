/*
 * Lists downloaded SkillDetail packages and overrides only row building and click handling; the
 * list fields, count and item lookups come from DownloadAdapter. The item's favorite flag doubles
 * as the row's expanded state. When set, the description is multi-line with the collapse icon;
 * when clear, it is one ellipsized line.
 */
package cn.garmevio.skill.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.skill.R;
import cn.garmevio.skill.model.SkillDetail;
import cn.garmevio.skill.ui.DeleteDownloadActivity;

import java.util.ArrayList;

/**
 * Row layout for downloaded packages. It has the same expand toggle as DownloadAdapter, but no
 * progress or size. Its confirm button only acts at level 4, and then the context must be a
 * DeleteDownloadActivity.
 */
public class DeleteDownloadAdapter extends DownloadAdapter {

	public DeleteDownloadAdapter(Context context, ArrayList items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DialogViewHolder viewHolder = null;
		SkillDetail item = (SkillDetail) this.items.get(position);
		View view = convertView;
		if (view == null) {
			// Only the title, description, button, hint and icon views are looked up for this
			// layout. The progress, percent and size views are not looked up here.
			viewHolder = new DialogViewHolder(this);
			view = LayoutInflater.from(this.context).inflate(R.layout.download_delete_item, null);
			viewHolder.titleText = ((TextView) view.findViewById(R.id.item_title_txt));
			viewHolder.descText = ((TextView) view.findViewById(R.id.item_desc_txt));

			viewHolder.confirmButton = ((Button) view.findViewById(R.id.status_button));
			viewHolder.hintText = ((TextView) view.findViewById(R.id.item_open_txt));
			viewHolder.iconImage = ((ImageView) view.findViewById(R.id.item_open_btn));

			view.setTag(viewHolder);
		} else {
			viewHolder = (DialogViewHolder) view.getTag();
		}
		viewHolder.titleText.setText(item.getName());
		// The description text is taken from the item's icon URL field.
		viewHolder.descText.setText(item.getIconUrl());
		// A recycled row may still carry the other state, so both branches set the icon, hint
		// text, line mode and ellipsis.
		if (item.isFavorite()) {
			viewHolder.iconImage.setImageResource(R.drawable.download_close);
			viewHolder.hintText.setText("收起");
			viewHolder.descText.setSingleLine(false);
			viewHolder.descText.setEllipsize(null);
		} else {
			viewHolder.iconImage.setImageResource(R.drawable.download_open);
			viewHolder.hintText.setText("更多");
			viewHolder.descText.setSingleLine(true);
			viewHolder.descText.setEllipsize(TextUtils.TruncateAt.END);
		}

		// Each clickable view carries its SkillDetail as its tag, so onClick finds the item
		// without a position. The tags are reset on every bind because rows are recycled.
		viewHolder.hintText.setTag(item);
		viewHolder.hintText.setOnClickListener(this);

		viewHolder.iconImage.setTag(item);
		viewHolder.iconImage.setOnClickListener(this);

		viewHolder.descText.setTag(item);
		viewHolder.descText.setClickable(true);
		viewHolder.descText.setOnClickListener(this);

		viewHolder.confirmButton.setOnClickListener(this);
		viewHolder.confirmButton.setTag(item);
		// Unlike in DownloadAdapter, the button image does not depend on the level.
		viewHolder.confirmButton.setBackgroundResource(R.drawable.delete);
		return view;
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.status_button) {
			SkillDetail skillDetail = (SkillDetail) v.getTag();
			// Levels 0 to 3 return at once and level 4 asks the activity to confirm. Any other
			// level passes both tests and does nothing.
			if ((skillDetail.getLevel() == 0)
					|| (skillDetail.getLevel() == 1)
					|| (skillDetail.getLevel() == 2)
					|| (skillDetail.getLevel() == 3)) {
				return;
			} else if (skillDetail.getLevel() == 4) {
				// This cast throws ClassCastException if the adapter was built with any other
				// context.
				DeleteDownloadActivity activity = (DeleteDownloadActivity) this.context;
				activity.confirmDelete(skillDetail);
			}
		} else if (vid == R.id.item_open_btn) {
			SkillDetail skillDetail = (SkillDetail) v.getTag();
			// The hint text, arrow icon and description all flip the same flag.
			// notifyDataSetChanged re-runs getView so the row redraws in its new state.
			skillDetail.setFavorite(!skillDetail.isFavorite());
			this.notifyDataSetChanged();
		} else if (vid == R.id.item_open_txt) {
			SkillDetail skillDetail = (SkillDetail) v.getTag();
			skillDetail.setFavorite(!skillDetail.isFavorite());
			this.notifyDataSetChanged();
		} else if (vid == R.id.item_desc_txt) {
			SkillDetail skillDetail = (SkillDetail) v.getTag();
			skillDetail.setFavorite(!skillDetail.isFavorite());
			this.notifyDataSetChanged();
		}
	}
}
